/*
 * Click listener that finishes the splash activity it was given.
 */
package app.splash

import android.view.View
import com.quarolia.sjsyxj.SplashActivity

class SplashFinishListener(
    private val splash: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        splash.finish()
    }
}
