/*
 * Drives the VIP purchase screen through three outcomes against the rule's server: a failed
 * product list, a payment that comes back unpaid, and a paid one. Each step opens a fresh
 * AliPayActivity through openVipPage, clicks the pay button and waits on the main looper until a
 * toast or view shows the result. It then checks client state (VipManager, PayCore.userInfoState
 * and the activity's flags) against the orders and user the server recorded. PayTask.payForTest
 * decides whether a payment reports paid, and PayTestSupport.reset in tearDown clears it and the
 * cached user info so one test cannot leak state into the next.
 */
package com.ixrivia.pay.ui

import android.os.Looper
import android.view.View
import app.pay.PayCore
import app.pay2.VipManager
import com.alipay.sdk.app.PayTask
import com.ixrivia.pay.ui.PayTestSupport.openVipPage
import com.ixrivia.pay.ui.PayTestSupport.startApp
import testsupport.AppStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testsupport.StubServerRule
import java.time.Duration

/** J15: pay_btn → order → Alipay; unpaid answer → failure handling; paid answer → VIP, success overlay. */
@RunWith(RobolectricTestRunner::class)
class BuyVipTest {
    /**
     * The app talks to this rule's server. failNext, catalogue, makeVip and subscribe change what
     * it answers, and orders() and user() read back what the app asked of it.
     */
    @get:Rule
    val stub = StubServerRule()

    @After
    fun tearDown() = PayTestSupport.reset()

    @Test
    fun buysVip() {
        startApp()
        // No product loaded: the code's toast, no order
        stub.server.failNext("/api/v1/sku/list", StubServer.Failure.FAILURE)
        // failNext fails only the next sku list request, so this page loads no product while the
        // later openVipPage calls get the normal catalogue.
        val empty = openVipPage()
        waitUntil("load failure toast") { ShadowToast.getTextOfLatestToast() == "商品加载失败，请稍后重试" }
        empty.binding.payBtn.performClick()
        assertEquals("未找到可购买的商品", ShadowToast.getTextOfLatestToast())
        assertTrue(stub.server.orders().isEmpty())

        // The billing stand-in answers unpaid (user cancelled): failure toast, the user stays unpaid
        val page = openVipPage()
        waitUntil("product") { page.selectedSku != null }
        page.binding.payBtn.performClick()
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "购买会员失败-已取消支付" }
        // single() also asserts that exactly one order exists: the click on the empty page made
        // none, and this click made one for the first product, skuId 101.
        assertEquals(101L, stub.server.orders().single().sku.skuId)
        assertFalse(VipManager.isVip())
        assertFalse(stub.server.user()!!.vip)
        assertFalse(page.paySucceeded)

        // The test makes the stand-in pay; the server learns of the payment as Alipay would tell it
        PayTask.payForTest = true
        stub.server.makeVip()
        page.binding.payBtn.performClick()
        waitUntil("success overlay") { page.paySuccessView?.visibility == View.VISIBLE }
        assertTrue(page.paySucceeded)
        assertTrue(VipManager.isVip())
        // isPermanent comes only from the server: user info was fetched again after the payment
        assertTrue(PayCore.userInfoState.value!!.isPermanent)
        // Two orders in total, one from the cancelled attempt and one from this paid attempt.
        assertEquals(2, stub.server.orders().size)

        // Letting three seconds of main-looper time pass is what makes the page finish, so the
        // close after success runs on a delay of no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(page.isFinishing)
    }

    @Test
    fun weChatNotInstalled() {
        startApp()
        // A WeChat product first: the real WeChat SDK finds no WeChat app on this device
        stub.server.catalogue = listOf(StubServer.Sku(103, "vip_month_wx", "连续包月会员", 1200, 0, 2, 2, 1, 0, 0)) +
            stub.server.catalogue
        val page = openVipPage()
        waitUntil("product") { page.selectedSku != null }
        page.binding.payBtn.performClick()
        waitUntil("not installed toast") { ShadowToast.getTextOfLatestToast() == "购买会员失败-未安装微信" }
        // single() shows that the order is created on the server before the client finds that
        // WeChat is missing.
        val order = stub.server.orders().single()
        assertEquals(103L, order.sku.skuId)
        // The server order is for the product's own pay method, as the client pays
        assertEquals(0, order.payType)
        assertFalse(VipManager.isVip())
        assertFalse(page.paySucceeded)
    }
}
