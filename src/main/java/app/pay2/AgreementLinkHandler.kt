package app.pay2

/** 用户协议与隐私政策链接的点击处理。 */
class AgreementLinkHandler(val agreementClick: () -> Unit, val privacyClick: () -> Unit)
