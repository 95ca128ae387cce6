package biz

import android.content.Context

/**
 * 一次支付业务的上下文：解析支付结果和记录异常时携带
 */
class BizContext(val context: Context)
