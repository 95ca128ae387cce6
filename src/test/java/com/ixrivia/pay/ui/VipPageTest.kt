/*
 * Opens the VIP page for an unpaid user and checks what it shows once the product line has loaded,
 * then opens it again for a subscribed user. The first product of the server's catalogue fills
 * both the price and the start of the agreement text, so a change to that catalogue moves several
 * assertions at once. The source passed to openVipPage is kept on the activity.
 */
package com.ixrivia.pay.ui

import android.view.View
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.PayTestSupport.openVipPage
import com.ixrivia.pay.ui.PayTestSupport.startApp
import testsupport.AppStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServerRule

/** J14: the VIP page shows the user's status, the first product, the banner and the agreement text. */
@RunWith(RobolectricTestRunner::class)
class VipPageTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun tearDown() = PayTestSupport.reset()

    @Test
    fun showsStatusProductAndAgreement() {
        startApp()
        val page = openVipPage()
        val b = page.binding
        // The price text is set only after the product list arrives, so waiting on it means every
        // field below is read after loading.
        waitUntil("product line") { b.productPrice.text.isNotEmpty() }

        assertEquals("home", page.source)
        assertEquals("用户1", b.userName.text.toString())
        assertEquals(page.getString(R.string.vip_not_vip), b.vipStatus.text.toString())
        // First product of the server's list: 1200 cents a month, auto-renewed
        assertEquals("￥12/月", b.productPrice.text.toString())
        assertTrue(b.payBtn.isEnabled)
        assertEquals(4, b.banner.adapter!!.count)
        val agreement = b.paySubDesc.text.toString()
        assertTrue(agreement, agreement.startsWith("￥12/月，到期自动续费"))
        assertTrue(agreement.contains("《用户协议》") && agreement.contains("《隐私政策》"))
        assertEquals(View.GONE, b.vipManagerBtn.visibility)
        assertEquals(View.VISIBLE, b.payLayout.visibility)

        // A subscriber (set by the test on the server) gets the manage button and no buy area
        stub.server.subscribe()
        // A new page is opened because the first one loaded the user before the subscription
        // existed; the "splash" source also covers a caller other than the default.
        val subscriber = openVipPage("splash").binding
        waitUntil("subscriber status") { subscriber.vipManagerBtn.visibility == View.VISIBLE }
        assertEquals(page.getString(R.string.vip_open), subscriber.vipStatus.text.toString())
        assertEquals(View.GONE, subscriber.payLayout.visibility)
    }
}
