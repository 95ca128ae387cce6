/*
 * Captures ApiResult<PayStatus> as a runtime type for the Gson parsing in PayStatusCallback.
 */
package com.tools.pay

import app.pay.ApiResult
import com.google.gson.reflect.TypeToken
import model.PayStatus

class PayStatusTypeToken : TypeToken<ApiResult<PayStatus>>()
