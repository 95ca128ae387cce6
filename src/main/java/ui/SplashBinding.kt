/*
 * Binds only the root, so activity_splash exposes no child views through it.
 */
package ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** activity_splash 的视图绑定。 */
class SplashBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
