/*
 * Routes a click by type. Type 0 forwards it to a ClickablePanel. Type 1 reports an event and
 * opens MarkListActivity through MainActivity's markListLauncher. Type 2 runs back navigation on a
 * SubInfoActivity. Any other value finishes an AliPayActivity.
 */
package app.listeners

import android.content.Intent
import android.view.View
import app.analytics.ReportManager
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.watermark.MarkListActivity
import com.tools.pay.ui.SubInfoActivity
import com.ixrivia.pay.ui.AliPayActivity

/**
 * target must be the class its type expects, or the cast throws ClassCastException on click.
 */
class NavClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as ClickablePanel).onPanelClick()
            }

            1 -> {
                target as MainActivity
                ReportManager.reportWithParam(
                    "click",
                    "btn",
                    "ck_water"
                )
                target.markListLauncher.launch(Intent(target, MarkListActivity::class.java))
            }

            2 -> (target as SubInfoActivity).onBackPressed()
            else -> {
                target as AliPayActivity
                target.finish()
            }
        }
    }
}
