/*
 * Follows the place field from the camera screen to the place list and back. Location permissions
 * are granted and the geocoder is fed two named places. A tap on a type 1 watermark opens the edit
 * sheet, whose row at position 4 starts LocationListActivity for a result. A simulated GPS fix
 * then fills that list, and picking the second row returns "外滩" under the extra "poi". Handing
 * that result to MainActivity must change the watermark's address line to "地点：外滩".
 */
package com.quarolia.sjsyxj.location

import testsupport.AppStart
import android.Manifest
import android.app.Activity
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.watermark.ConstructionWatermarkView
import app.watermark.edit.EditItemViewHolder
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.R
import com.tencent.map.geolocation.TencentLocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule
import java.util.Locale

/** J10: the place row lists nearby places by name; the chosen one shows on the watermark behind one prefix. */
@RunWith(RobolectricTestRunner::class)
class LocationListActivityTest {
    @get:Rule val stub = StubServerRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun place(name: String) = Address(Locale.CHINA).apply {
        featureName = name
        setAddressLine(0, name)
        latitude = 31.23
        longitude = 121.47
    }

    @Test
    fun chosenPlaceReachesTheWatermark() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The stub TencentLocationManager takes its nearby places from this geocoder, so the list
        // should show these two names in this order.
        shadowOf(TencentLocationManager.getInstance(app).geocoder).setFromLocation(listOf(place("人民广场"), place("外滩")))

        // Consent and set-up must finish before MainActivity starts, as on a real device after the
        // splash.
        AppStart.afterConsent()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.setWatermarkType(1)
        idle()
        val area = main.binding.waterMarkShowArea
        val mark = area.watermarkView!!
        // A down and an up 50 ms apart, 5 px inside the watermark's top-left corner, make one tap
        // on it; the tap is expected to open main.editDialog.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, mark.x + 5, mark.y + 5, 0))
        area.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, mark.x + 5, mark.y + 5, 0))
        idle()
        val sheet = main.editDialog!!
        // row 4 of watermark type 1 is the place
        (sheet.binding.recyclerView.findViewHolderForAdapterPosition(4) as EditItemViewHolder).itemView.performClick()
        idle()
        // nextStartedActivityForResult keeps the request code with the intent; receiveResult below
        // uses that intent to route the answer to the right request.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(LocationListActivity::class.java.name, request.intent.component!!.className)

        val list = Robolectric.buildActivity(LocationListActivity::class.java, request.intent).setup().get()
        // The fix reaches only listeners of the GPS provider, which is the provider the stub uses
        // when the request allows GPS; time and elapsedRealtimeNanos are set so the fix is
        // complete and current.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 31.23
                longitude = 121.47
                accuracy = 5f
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        idle()
        val recycler = list.requireViewById<RecyclerView>(R.id.recyclerView)
        // 2 rows: one for each place the geocoder returned.
        assertEquals(2, recycler!!.adapter!!.itemCount)
        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        // A width above zero shows that the name view was laid out, not only bound.
        assertTrue(row.findViewById<View>(R.id.tv_name)!!.width > 0)
        row.performClick()
        val result = shadowOf(list).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals("外滩", result.getStringExtra("poi"))

        // Delivers the list's result to MainActivity, as onActivityResult would be delivered for
        // the matching request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
        assertEquals("地点：外滩", (mark.contentView as ConstructionWatermarkView).binding.tvAddress.text.toString())
    }
}
