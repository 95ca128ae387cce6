/*
 * Receives WeChat SDK callbacks. The launch intent and any re-delivered intent are both handed to
 * PayCore.wxApi, which reports back through onReq or onResp.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.pay.PayCore

class RealWXEntryActivity : AppCompatActivity() , IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayCore.wxApi?.handleIntent(intent, this);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent instead of the launch one.
        setIntent(intent);
        PayCore.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // WeChat's errCode (0 paid, -1 failed, -2 cancelled) is the result PayCore.callPay waits for.
        PayCore.pendingPayCallback?.tryEmit(resp?.errCode ?: -1)
        finish()
    }

}
