package app.pay

import android.widget.ImageView
import android.widget.TextView

/** 订阅信息页（pay_sdk_sub_info）的控件。 */
class SubInfoBinding(
    val avatarIv: ImageView,
    val backTb: ImageView,
    val cancelSubTv: TextView,
    val dateTv: TextView,
    val nameTv: TextView,
    val nextPayAmountTv: TextView,
    val nextPayDateTv: TextView,
    val payChannelTv: TextView,
    val vipBadge: ImageView,
)
