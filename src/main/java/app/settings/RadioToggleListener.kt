/*
 * Applies a notification toggle. It requests notification permission only when switching from off
 * to on. It then stores the new state in the activity, in the RadioItem at that position and in
 * PrefStore, and redraws that row.
 */
package app.settings

import com.quarolia.sjsyxj.settings.SettingsActivity
import app.pay.PrefStore
import app.pay2.VipManager

class RadioToggleListener(val activity: SettingsActivity) :
    Function2<Int, Boolean, Unit> {
    override fun invoke(position: Int, isChecked: Boolean) {
        val notify = !activity.notificationEnabled && isChecked
        if (notify) {
            VipManager.requestNotificationPermission(activity, false)
        }
        activity.notificationEnabled = isChecked
        // The item at this position must be a RadioItem, or the cast throws ClassCastException.
        val settingsItem = activity.settingItems.value[position] as RadioItem
        settingsItem.checkedState = isChecked

        // 保存开关状态
        PrefStore.notificationSwitch = isChecked
        // 通知适配器更新 UI
        activity.binding.recyclerView.adapter?.notifyItemChanged(position)
    }
}
