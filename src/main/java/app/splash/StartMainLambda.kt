/*
 * Starts MainActivity from the application held by AppInitializer, unless MainActivity reports
 * that it is already active.
 */
package app.splash

import android.content.Intent
import com.quarolia.sjsyxj.AppInitializer
import com.quarolia.camera.main.MainActivity

internal class StartMainLambda(private val initializer: AppInitializer) : Function0<Unit> {

    override fun invoke() {
        if (MainActivity.isActive) {
            return
        }
        val context = initializer.app
        val intent = Intent(initializer.app, MainActivity::class.java)
        // The start comes from an application context, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
