package com.quarolia.sjsyxj

/** 隐私协议结果回调：true 表示同意。 */
typealias PrivacyConsentCallback = (Boolean) -> Unit
