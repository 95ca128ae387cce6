package app.push

import android.view.View
import com.ixrivia.pay.push.MessageDetailActivity

class BackClickListener(
    private val activity: MessageDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Closing the detail screen is the only action. The clicked view is ignored.
        activity.finish()
    }
}
