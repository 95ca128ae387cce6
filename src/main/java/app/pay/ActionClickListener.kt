/*
 * Closes either a tip dialog or the payment activity on click, chosen by the action code given at
 * construction; param must be the type that code expects, or the cast in onClick throws.
 */
package app.pay

import android.view.View
import com.ixrivia.pay.ui.AliPayActivity

/**
 * 定义一个按钮点击监听器类
 *
 * @param action 动作类型，用于区分不同的按钮点击行为
 * @param param 与动作相关的参数
 */
class ActionClickListener(
    private val action: Int, // 动作类型标识符
    private val param: Any // 动作执行所需的参数
) : View.OnClickListener {
    /**
     * 当按钮被点击时执行的操作
     */
    override fun onClick(v: View?) {
        // Action 0 means param is a TipDialog; any other value means it is an AliPayActivity.
        when (action) {
            // 根据不同的动作类型执行不同的操作
            0 -> {
                // 转换param为TipDialog并关闭
                val dialog = param as TipDialog
                dialog.dismiss()
            }

            else -> {
                // 转换param为Activity并关闭
                val activity = param as AliPayActivity
                activity.finish()
            }
        }
    }
}
