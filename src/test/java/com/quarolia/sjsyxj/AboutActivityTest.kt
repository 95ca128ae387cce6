/*
 * Checks AboutActivity's version text and its two clickable policy links. Each link must start
 * WebViewActivity with its url string resource and title. The spans are sorted by start position
 * so that they pair in order with the privacy policy and then the user agreement.
 */
package com.quarolia.sjsyxj

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.product.base.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J12 about. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun versionAndPolicyLinks() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = about.findViewById<TextView>(R.id.app_version)
        assertEquals("V1.0.0", version!!.text.toString())

        val link = about.findViewById<TextView>(R.id.app_link)
        val spans = (link!!.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
            .sortedBy { (link!!.text as Spanned).getSpanStart(it) }
        // Each click starts one activity, which is read back with nextStartedActivity before the
        // next click.
        for ((span, pair) in spans.zip(listOf(
            R.string.privacy_policy_url to "隐私政策",
            R.string.user_agreement_url to "用户协议",
        ))) {
            span.onClick(link!!)
            val web = shadowOf(about).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(about.getString(pair.first), web.getStringExtra("url"))
            assertEquals(pair.second, web.getStringExtra("title_string"))
        }

        // The test-user mode counted taps only until its cut-off date, which has passed.
        repeat(6) { version!!.performClick() }
        // pendingIndex still being 0 after six taps means that none of them was counted.
        assertEquals(0, about.pendingIndex)
    }
}
