/*
 * Base for configs backed by preferences; each subclass gets its own private SharedPreferences
 * file, named after its simple class name.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences

/**
 * 配置基类：每个子类一个 SharedPreferences 文件，文件名取子类名。
 */
abstract class BaseConfig(context: Context) {

    /**
     * Uses the application context so the preferences never keep a reference to an activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)

    fun getSharedPreferences(): SharedPreferences = preferences
}
