package splash

import android.app.Application

/**
 * App 的基类。
 */
open class BaseApplication : Application()
