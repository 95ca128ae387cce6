/*
 * Banner loader whose data items are already ImageViews, so createView returns each one unchanged.
 */
package subscription.ui

import android.widget.ImageView
import com.ixrivia.pay.view.BannerView

class ImageViewBannerAdapter :
    BannerView.ImageLoader<ImageView, ImageView> {
    override fun createView(data: ImageView): ImageView {
        return data
    }
}
