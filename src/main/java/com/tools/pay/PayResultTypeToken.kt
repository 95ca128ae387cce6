package com.tools.pay

import app.pay.ApiResult
import com.google.gson.reflect.TypeToken
import model.PayResult

/**
 * Carries the full generic type of the response for Gson.
 */
class PayResultTypeToken : TypeToken<ApiResult<PayResult>>()
