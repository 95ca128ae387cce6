/*
 * Small interfaces that the click listeners call: a panel click, a password field refresh and a
 * pay input refresh; the EditText properties may be null.
 */
package app.listeners

import android.widget.EditText

/** 可点击的面板（NavClickListener 类型 0）。 */
interface ClickablePanel {
    fun onPanelClick()
}

/** 带密码输入框的面板（ToolbarClickListener 类型 0）。 */
interface PasswordInputPanel {
    val passwordView: EditText?
    fun refreshPasswordInput()
}

/** 带输入框的支付界面配置（ActionClickListener 类型 0）。 */
interface PayUiConfig {
    val editText: EditText?
    fun refreshInputState()
}
