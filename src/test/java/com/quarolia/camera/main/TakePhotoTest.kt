/*
 * Takes the shutter through its three gates on the camera screen. A non-VIP user is sent to the
 * pay page. A VIP without camera permission is asked for it and shown the permission dialog on
 * refusal. A VIP with permission reaches CameraX, which fails here because there is no camera. The
 * save path is then driven directly by calling ImageUriPostCallback with a black JPEG in the cache
 * dir, and the result lands in a gallery stream registered on the shadow content resolver. NATIVE
 * graphics mode gives real bitmap drawing and decoding, so the saved image can be checked for
 * light watermark pixels.
 */
package com.quarolia.camera.main

import testsupport.AppStart.waitUntil
import testsupport.AppStart
import android.Manifest
import android.content.pm.PackageManager
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.pay2.VipManager
import app.permission.PermissionDialog
import app.photo.ImageUriPostCallback
import com.ixrivia.pay.ui.AliPayActivity
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testsupport.StubServerRule
import java.io.ByteArrayOutputStream
import java.io.File

/** J5：拍照先过会员检查；会员再要相机权限，拍下的照片加上水印存入相册 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakePhotoTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun takePhoto() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.afterConsent()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val shutter = activity.binding.ivTakePhoto

        // 非会员：打开会员页，不拍照
        shutter.performClick()
        // For a non-VIP user the click starts AliPayActivity instead of asking for permission.
        assertEquals(AliPayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // 测试自己在服务器上把用户设为会员，应用照常登录、取用户信息
        stub.server.makeVip()
        // refreshVipInfo makes the client fetch the user again, so the makeVip change on the
        // server reaches VipManager.
        VipManager.refreshVipInfo()
        waitUntil("paid user") { VipManager.isVip() }

        // 会员、没有相机权限：申请权限，拒绝后显示相机权限说明框
        shutter.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // At the shutter only CAMERA is requested, unlike the start-up request, which also
        // includes location.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(com.umeng.umzid.R.string.dialog_permission_message_photo, app.getString(R.string.app_name)),
            dialog.findViewById<TextView>(R.id.permission_info)!!.text.toString())
        dialog.dismiss()

        // 有权限：调用 CameraX 拍照（这里没有相机，CameraX 报告失败）
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shutter.performClick()
        // The failure log shows the capture call was made.
        waitUntil("takePicture") { ShadowLog.getLogsForTag("CameraManger").any { it.msg == "take picture failed" } }

        // 像 CameraX 一样交出存好的照片（纯黑）：按预览区大小加载、加上屏幕上画出的水印、存入相册
        val photo = File(app.cacheDir, "shot.jpg")
        // The image is 640x480 and all black, so any light pixel in the saved copy must come from
        // the watermark.
        photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val shown = activity.binding.waterMarkShowArea
        // Robolectric 不绘制窗口：像屏幕显示过一样画一次水印区
        shown.draw(Canvas(Bitmap.createBitmap(shown.width, shown.height, Bitmap.Config.ARGB_8888)))
        val gallery = ByteArrayOutputStream()
        // Writes to the first external images uri, id 1, go into gallery, so the saved JPEG bytes
        // can be read back.
        shadowOf(activity.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        ImageUriPostCallback(activity).invoke(Uri.fromFile(photo))
        waitUntil("saved to gallery") { gallery.size() > 0 }
        // 存下的是 JPEG，上面有水印的白字
        val saved = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())!!
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // A pixel with luminance above 0.5 can only be the watermark's white text, because every
        // pixel of the photo is black.
        assertTrue(pixels.any { Color.luminance(it) > 0.5f })
    }
}
