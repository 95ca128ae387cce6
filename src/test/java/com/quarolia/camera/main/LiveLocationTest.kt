/*
 * Grants location permission, makes the Tencent location SDK's geocoder answer with one address,
 * and feeds a GPS fix through the shadow LocationManager. The camera screen's watermark and
 * LocationCache must then both hold that address's name and coordinates. A second screen, opened
 * after permission is denied, must still show the same name, which can only come from the cache
 * the first screen wrote.
 */
package com.quarolia.camera.main

import org.junit.Rule
import testsupport.StubServerRule
import testsupport.AppStart
import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.location.LocationCache
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType
import com.tencent.map.geolocation.TencentLocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** J9：有定位权限时定位结果写到水印和缓存；没有权限时水印用缓存 */
@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    @get:Rule
    val stub = StubServerRule()


    /**
     * Reads the location part's value from the watermark info; first() fails the test if there is
     * no location part.
     */
    private fun locationOf(activity: MainActivity) =
        (activity.binding.waterMarkShowArea.watermarkView!!.contentView as BaseWatermarkView<*>)
            .watermarkInfo.parts.first { it.type == PropertyType.Location }.value

    @Test
    fun liveLocation() {
        val app = RuntimeEnvironment.getApplication()
        // nanoTime makes the place name unique per run, so a match can only come from this run's
        // geocoder answer and not from a value cached earlier.
        val place = "人民广场${System.nanoTime()}"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The geocoder answer is set before the activity starts, so the first reverse lookup
        // already gets this address.
        shadowOf(TencentLocationManager.getInstance(app).geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            featureName = place
            latitude = 31.2304
            longitude = 121.4737
        }))
        AppStart.afterConsent()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304
            longitude = 121.4737
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Idling delivers the fix and the geocoder result on the main looper before the watermark
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(place, locationOf(activity))
        val cache = LocationCache.getInstance(app)
        assertEquals(place, cache.getLabel())
        assertEquals(31.2304 to 121.4737, cache.getLocation())
        // The first screen is torn down so the second starts fresh and can get the place only from
        // the cache.
        controller.pause().stop().destroy()

        // 没有定位权限：新开的相机页用缓存的地点
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(place, locationOf(second))
    }
}
