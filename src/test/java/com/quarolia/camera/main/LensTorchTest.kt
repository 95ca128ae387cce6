/*
 * Checks the torch and the lens switch on the camera screen. The first pass has no camera. The
 * second uses a camera built from java.lang.reflect proxies, which reports a flash unit and
 * records every enableTorch value. Clicking ivSwitchCamera toggles the torch, and its icon and
 * tint follow the torch state. ivAction switches between the back and front lens and sets the same
 * icon.
 */
package com.quarolia.camera.main

import org.junit.Rule
import testsupport.StubServerRule
import testsupport.AppStart
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** J4：切换前后镜头、开关手电筒并更新图标 */
@RunWith(RobolectricTestRunner::class)
class LensTorchTest {
    @get:Rule
    val stub = StubServerRule()


    /**
     * Builds an interface instance that sends every call to answer with the method name and
     * arguments. A null result is only valid for object or void returns, which is why the lambdas
     * below return null for anything they don't handle.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun lensAndTorch() {
        AppStart.afterConsent()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = activity.cameraManager
        val button = activity.binding.ivSwitchCamera
        // Reads which drawable resource the button's current image was created from.
        fun icon() = shadowOf(button.drawable).createdFromResId

        // 没有相机的设备（Robolectric）：CameraX 找不到相机，页面照常；没有闪光灯时手电筒保持关闭、图标置灰
        assertNull(manager.camera)
        button.performClick()
        // With no camera, the click leaves the torch off and the tint set, which is the greyed
        // state.
        assertFalse(manager.torchEnabled)
        assertEquals(R.drawable.ic_camera_switch, icon())
        assertTrue(button.imageTintList != null)

        // 像 CameraX 那样给出一个有闪光灯的相机
        val torch = ArrayList<Boolean>()
        val info = proxy<CameraInfo> { name, _ -> if (name == "hasFlashUnit") true else null }
        // Each enableTorch call appends its boolean, so the list records the order of torch
        // changes.
        val control = proxy<CameraControl> { name, args -> if (name == "enableTorch") torch.add(args!![0] as Boolean); null }
        manager.camera = proxy<Camera> { name, _ -> if (name == "getCameraInfo") info else if (name == "getCameraControl") control else null }

        button.performClick()
        assertEquals(listOf(true), torch)
        assertEquals(R.drawable.ic_camera_switch_degree, icon())
        // With the torch on, the tint is removed.
        assertNull(button.imageTintList)
        button.performClick()
        assertEquals(listOf(true, false), torch)
        assertEquals(R.drawable.ic_camera_switch, icon())

        // 切换镜头：后置 → 前置 → 后置
        assertFalse(manager.isFrontCamera)
        // Switching to the front lens shows the degree icon, and switching back restores the plain
        // one.
        activity.binding.ivAction.performClick()
        assertTrue(manager.isFrontCamera)
        assertEquals(R.drawable.ic_camera_switch_degree, icon())
        activity.binding.ivAction.performClick()
        assertFalse(manager.isFrontCamera)
        assertEquals(R.drawable.ic_camera_switch, icon())
    }
}
