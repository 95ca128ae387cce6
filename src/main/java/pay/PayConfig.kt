/*
 * Immutable pay SDK settings. envType is typed Any so either environment object fits, and
 * environment just returns it.
 */
package pay

import app.pay.PushConfig
import app.pay.UIBridge
import app.pay2.AgreementLinkHandler

/**
 * 支付 SDK 配置。envType 为 app.pay.EnvType（测试环境）或 EnvTypeAlt（正式环境），即 environment。
 */
class PayConfig(
    val logEnable: Boolean,
    val envType: Any,
    val linkHandler: AgreementLinkHandler?,
    val uiBridge: UIBridge?,
    val pushConfig: PushConfig?,
) {
    val environment: Any get() = envType

    var antiFraudEnabled = true
}
