/*
 * This stub's PushAgent only ever calls onSuccess.
 */
package com.umeng.message.api

/**
 * Stand-in for Umeng push's register callback (push 6.0.1, the served version, lacks it).
 */
interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String?)

    fun onFailure(errCode: String?, errDesc: String?)
}
