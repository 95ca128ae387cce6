/*
 * Holds the main screen's camera preview, control buttons, watermark area and permission views.
 * unreadFlag is looked up from the root when the binding is built, and the !! throws if the layout
 * has no unread_flag view.
 */
package databinding

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.watermark.ui.WaterMarkShowAreaView

/**
 * activity_main 的视图绑定，由 MainActivity.binding 按 id 查找后构造。
 */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    val camera: PreviewView,
    val clControl: ConstraintLayout,
    val tvWatermark: TextView,
    val groupWatermark: Group,
    val ivPay: AppCompatImageView,
    val ivSwitchCamera: AppCompatImageView,
    val ivEntrance: AppCompatImageView,
    val ivAction: AppCompatImageView,
    val ivSettings: AppCompatImageView,
    val ivTakePhoto: AppCompatImageView,
    val llPermissionTip: LinearLayout,
    val statusBar: View,
    val stubNoLocationService: ViewStub,
    val ivMark: AppCompatImageView,
    val waterMarkShowArea: WaterMarkShowAreaView
) : ViewBinding {

    /** 消息入口上的未读红点 */
    val unreadFlag: View = rootView.findViewById<View>(R.id.unread_flag)!!

    /**
     * Returns the root typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
