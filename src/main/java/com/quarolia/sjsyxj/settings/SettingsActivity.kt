/*
 * Settings screen that shows a notification switch, a feedback entry and an about entry in a
 * vertical list. createContentView inflates the binding, and initViews then uses that binding to
 * set up the toolbar and the list. The items are built lazily the first time initViews reads them,
 * so the switch takes the push state from that moment. initViews also records whether push is
 * enabled and asks VipManager for notification permission.
 */
package com.quarolia.sjsyxj.settings

import android.graphics.Color
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarolia.sjsyxj.R
import com.tools.pay.PayPush

import app.pay2.VipManager

import databinding.ActivitySettingsBinding

import app.settings.InfoDialogAction
import app.settings.OpenAboutAction
import app.settings.RadioItem
import app.settings.RadioToggleListener
import app.settings.SettingsAdapter
import app.settings.SettingsItem
import app.settings.TextItem

import base.BaseActivity

class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    var notificationEnabled: Boolean = false

    /**
     * Built once, on first access, so the switch keeps the push state read at that time.
     */
    val settingItems: Lazy<List<SettingsItem>> = lazy { createSettingsItems() }

    override fun initViews() {
        binding.toolBar.apply {
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
            setTitle(getString(R.string.settings))

            showBackButton()
        }

        binding.apply {
            recyclerView.adapter = SettingsAdapter(settingItems.value)
            recyclerView.layoutManager = LinearLayoutManager(this@SettingsActivity, RecyclerView.VERTICAL, false)
        }

        notificationEnabled = PayPush.isPushEnabled()
        VipManager.requestNotificationPermission(this, true)
    }

    override fun createContentView(): View {
        // This must run before initViews, which reads binding; lateinit throws if binding is still
        // unset.
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun createSettingsItems(): List<SettingsItem> {
        val items = mutableListOf<SettingsItem>()

        // The switch starts from the current push state, and RadioToggleListener receives this
        // activity to handle toggles.
        items.add(
            RadioItem(
                getString(R.string.notification_switch),
                PayPush.isPushEnabled(),
                RadioToggleListener(this)
            )
        )

        items.add(TextItem(getString(R.string.feedback), InfoDialogAction(this)))

        items.add(TextItem(getString(R.string.about_us), OpenAboutAction(this)))

        return items
    }
}
