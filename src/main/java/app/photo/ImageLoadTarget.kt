/*
 * Glide target that takes the loaded photo, draws the current watermark onto a mutable copy and
 * saves the result to the media store.
 */
package app.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quarolia.camera.main.MainActivity

/**
 * 收到按预览区大小加载的照片：把水印按它在预览区中的位置画上去，存入相册。
 */
class ImageLoadTarget(private val activity: MainActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Makes a mutable ARGB_8888 copy to draw on, because Glide's bitmap may be immutable or
        // shared.
        val photo = resource.copy(Bitmap.Config.ARGB_8888, true)
        val area = activity.binding.waterMarkShowArea
        val mark = area.watermarkView
        val markBitmap = mark?.bitmap
        // Skipped when there is no watermark or the area has not been measured, which avoids
        // dividing by zero; the photo is then saved without a mark.
        if (mark != null && markBitmap != null && area.width > 0 && area.height > 0) {
            val canvas = Canvas(photo)
            // Scales area coordinates to photo pixels: with an area 1080 wide and a photo 2160
            // wide the factor is 2.0, so a mark at x 100 is drawn at 200.
            canvas.scale(photo.width / area.width.toFloat(), photo.height / area.height.toFloat())
            canvas.drawBitmap(markBitmap, mark.x, mark.y, null)
        }
        // The title uses the current time in milliseconds, and the insert runs synchronously
        // inside this callback.
        MediaStore.Images.Media.insertImage(
            activity.contentResolver, photo, "IMG_${System.currentTimeMillis()}", null
        )
    }

    /**
     * There is nothing to release, since the copy is never kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
