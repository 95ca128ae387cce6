/*
 * Click action for a settings row that opens AboutActivity from the settings screen, ignoring the
 * clicked position and item.
 */
package app.settings

import android.content.Intent
import com.quarolia.sjsyxj.AboutActivity
import com.quarolia.sjsyxj.settings.SettingsActivity

class OpenAboutAction(val activity: SettingsActivity) :
    Function2<Int, TextItem, Unit> {
    override fun invoke(position: Int, value: TextItem) {
        val intent = Intent(activity, AboutActivity::class.java)
        activity.startActivity(intent)
    }
}
