/*
 * A non-cancelable, transparent dialog that shows a tinted loading icon spinning without end, with
 * a timeout task. The ImageView is created inside the animator and is reached again only through
 * rotateAnimator.target, which also serves as the content view. onStart starts the spin and
 * schedules the timeout on the main handler, and onStop cancels both.
 */
package app.pay

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.pay.TaskRunnable
import com.tools.pay.R

class LoadingDialog(context: FragmentActivity) : BaseDialog(context) {
    private val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
        ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            val color = ContextCompat.getColor(context, R.color.pay_color_primary)
            setColorFilter(color)
        },
        View.ROTATION, 0f, 360f
    ).apply {
        // One full turn every 2000 ms with linear timing, restarting forever, so the icon turns at
        // a constant speed.
        duration = 2000
        interpolator = LinearInterpolator()
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    /**
     * Posted 30000 ms after each onStart and removed in onStop, so it runs only if the dialog
     * stays shown that long.
     */
    private val timeoutTask = TaskRunnable(3, this)

    init {
        // The cast always holds because the animator's target is the ImageView built above.
        setContentView(rotateAnimator.target as View)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Zero turns off the window's show and hide animations.
            setWindowAnimations(0)
        }
        // Neither the back key nor a touch outside closes it; only code or the timeout task can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        rotateAnimator.start()
        // Removing before posting keeps a repeated onStart from queuing a second task and restarts
        // the 30-second timer.
        MainHandler.handler.removeCallbacks(timeoutTask)
        MainHandler.handler.postDelayed(timeoutTask, 30000)
    }

    override fun onStop() {
        super.onStop()
        rotateAnimator.cancel()
        MainHandler.handler.removeCallbacks(timeoutTask)
    }
}
