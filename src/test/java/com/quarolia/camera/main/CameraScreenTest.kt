/*
 * Opens the camera screen with GPS off and the server clock one hour ahead. It checks the
 * watermark, the time, the permission request and the no-location overlay in the order they
 * appear. The time is polled with real sleeps because it arrives from the server on a background
 * call, and main-looper time is then moved 61 seconds to see a minute tick. Permissions are
 * granted through the shadow application and the result callback, a pause and resume brings the
 * tip down, and each of the overlay's two buttons is checked for hiding it.
 */
package com.quarolia.camera.main

import testsupport.AppStart
import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.watermark.WatermarkView
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule
import java.time.Duration

/** J3：相机页打开后显示水印、时间、权限申请与提示、定位服务关闭时的遮罩 */
@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun cameraScreen() {
        val app = RuntimeEnvironment.getApplication()
        // GPS is turned off before the activity is built, so the no-location overlay is up when it
        // is checked at the end.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // With the server one hour ahead, any time of at least start plus 3,600,000 ms must have
        // come from the server and not from the device clock.
        stub.server.timeOffset = 3_600_000L
        AppStart.afterConsent()
        val start = System.currentTimeMillis()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding

        // 水印类型 0，时间来自服务器并按分钟走
        assertTrue(binding.waterMarkShowArea.watermarkView?.contentView is WatermarkView)
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until the server time arrives or 10 seconds of real time pass; sleeping lets the
        // background request finish, and idle delivers its result on the main thread.
        while (activity.viewModel.time.value!! < start + 3_600_000L && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val serverTime = activity.viewModel.time.value!!
        assertTrue("server time arrives", serverTime >= start + 3_600_000L)
        // 61 seconds of looper time always crosses a minute boundary. The ticked value must fall
        // on a whole minute: 3,660,500 ms gives 3660 seconds, and 3660 % 60 is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val ticked = activity.viewModel.time.value!!
        assertTrue(ticked > serverTime && (ticked / 1000) % 60 == 0L)

        // 相机与定位权限一起申请；未授予相机权限时显示提示
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().containsAll(
            listOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)))
        assertEquals(View.VISIBLE, binding.llPermissionTip.visibility)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Pausing and resuming makes the activity look at its permissions again, and that is what
        // hides the tip.
        controller.pause().resume()
        assertEquals(View.GONE, binding.llPermissionTip.visibility)

        // 定位服务关闭：遮罩出现，“跳过”关闭它，“去开启”打开定位设置
        val overlay = activity.findViewById<View>(R.id.tv_no_location_service)!!.parent as View
        assertEquals(View.VISIBLE, overlay.visibility)
        overlay.findViewById<View>(R.id.skip)!!.performClick()
        assertEquals(View.GONE, overlay.visibility)
        // Shown again by hand so that the second button can be tested on the same overlay.
        overlay.visibility = View.VISIBLE
        overlay.findViewById<View>(R.id.btn_open_location)!!.performClick()
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
