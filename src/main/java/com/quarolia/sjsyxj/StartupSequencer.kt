/*
 * Runs a short chain of startup steps in a fixed order: an optional privacy-consent step, a data
 * step and the main step. The init block fills stepActions and stepOrder. Each action moves on by
 * calling runStep(++stepIndex), so the chain must be started at the current stepIndex, normally
 * runStep(0). The privacy step is added only when consent is not yet stored; its callback saves
 * the answer, calls initSdk and notifies the push agent before it continues.
 */
package com.quarolia.sjsyxj

import android.content.Context

import app.location.LocationCache
import com.umeng.message.PushAgent

class StartupSequencer(
    private val context: Context,
    private val listener: Listener
) {
    // Step定义
    enum class Step {
        STEP_PRIVACY,
        STEP_INIT_DATA,
        STEP_MAIN,
    }

    // 步骤回调
    interface Listener {
        /**
         * 要求隐私政策同意
         */
        fun requestPrivacyConsent(callback: (Boolean) -> Unit)
        /**
         * 进入主界面
         */
        fun onMain()
    }

    data class StepData(
        val step: Step,
        val action: () -> Unit
    )

    // 映射Step到StepData，惰性初始化
    private val stepActions: Lazy<MutableMap<Step, StepData>> = lazy { mutableMapOf() }
    // 步骤顺序，惰性初始化
    private val stepOrder: Lazy<MutableList<Step>> = lazy { mutableListOf() }
    // 当前步骤索引
    var stepIndex = 0

    /**
     * Example: with no consent stored, the order is PRIVACY, INIT_DATA, MAIN, and runStep(0) ends
     * in onMain after consent; otherwise it is INIT_DATA, MAIN.
     */
    init {
        // 尚未同意隐私政策时加入隐私步骤
        LocationCache.getInstance(context.applicationContext)?.let {
            if (!it.getSharedPreferences().getBoolean(it.ipKey, false)) {
                stepActions.value[Step.STEP_PRIVACY] = StepData(
                    Step.STEP_PRIVACY,
                ) {
                    // 请求隐私政策同意，回调中启动下一步
                    listener.requestPrivacyConsent {
                        // 记录是否同意隐私政策
                        LocationCache.getInstance(context.applicationContext)?.let { cache ->
                            cache.getSharedPreferences().edit()
                                .putBoolean(cache.ipKey, it)
                                .apply()
                        }
                        // 初始化sdk
                        AppInitializer(App.application).initSdk()
                        // 通知友盟推送应用启动
                        PushAgent.getInstance(App.application).onAppStart()

                        // The chain advances whether the answer was true or false; on false,
                        // initSdk returns early.
                        runStep(++stepIndex)
                    }
                }
                stepOrder.value.add(Step.STEP_PRIVACY)
            }
        }
        // 为init数据定义步骤
        stepActions.value[Step.STEP_INIT_DATA] = StepData(
            Step.STEP_INIT_DATA,
        ) {
            // 直接进入下一步
            runStep(++stepIndex)
        }
        stepOrder.value.add(Step.STEP_INIT_DATA)
        // 为主界面进入定义步骤
        stepActions.value[Step.STEP_MAIN] = StepData(
            Step.STEP_MAIN
        ) {
            listener.onMain()
        }
        stepOrder.value.add(Step.STEP_MAIN)
    }

    fun runStep(index: Int) {
        // An index outside the list is ignored, so nothing runs past MAIN.
        if (index in 0 until stepOrder.value.size) {
            val step = stepOrder.value[index]
            stepActions.value[step]?.action?.invoke()
        }
    }

}
