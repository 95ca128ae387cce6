/*
 * Click listener whose behavior depends on type. Type 0 passes the payload TencentPoi to the
 * adapter's onPoiClick callback. Any other type opens the configured Alipay applet from a
 * MessageListActivity and then dismisses the AiDialog given as payload.
 */
package location

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.dialog.AiDialog
import app.pay2.VipManager
import com.tencent.map.geolocation.TencentPoi
import com.ixrivia.pay.R
import com.ixrivia.pay.push.MessageListActivity

class ClickHandler(private val type: Int, private val target: Any, private val payload: Any) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        when (type) {
            0 -> {
                (target as LocationListAdapter).onPoiClick?.invoke(payload as TencentPoi)
            }
            else -> {
                val activity = target as MessageListActivity
                val dialog = payload as AiDialog
                try {
                    val uri =
                        Uri.parse("alipays://platformapi/startapp?appId=${VipManager.payConfig!!.appletId}&page=&query=")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(activity, R.string.open_applet_error, Toast.LENGTH_SHORT)
                        .show()
                }
                // Runs whether or not the launch succeeded.
                dialog.dismiss()
            }
        }
    }
}
