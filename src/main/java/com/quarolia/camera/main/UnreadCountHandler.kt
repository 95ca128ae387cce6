/*
 * Shows the unread flag for any positive count and removes it from layout (GONE) for zero or
 * negative counts.
 */
package com.quarolia.camera.main

import android.view.View

internal class UnreadCountHandler(private val activity: MainActivity) : Function1<Int, Unit> {

    override fun invoke(count: Int) {
        activity.binding.unreadFlag.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
