package guide

import android.app.Activity
import android.content.Intent
import android.view.View
import com.`fun`.report.sdk.AppUpgradeActivity
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.GuideActivity
import app.analytics.ReportManager
import app.pay2.VipManager

class ActionClickListener(
    private val activity: Activity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Type 0 expects an AppUpgradeActivity, any other type a GuideActivity. Either cast throws
        // ClassCastException for another class.
        when (type) {
            0 -> {
                activity as AppUpgradeActivity
                activity.finish()
            }
            else -> {
                activity as GuideActivity
                ReportManager.reportWithParam(
                    "click",
                    "btn",
                    "ck_now_experience"
                )
                // The click is reported first. Then the main screen and the Ali pay flow start
                // before the guide closes.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                VipManager.launchAliPay(activity, "guide")
                activity.finish()
            }
        }
    }
}
