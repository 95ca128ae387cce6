/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): its servers are out of reach
 * here. Only the members the app calls; a fix comes from android.location, the place name and the
 * nearby places from Geocoder (tests feed both through Robolectric's shadows).
 */
package com.tencent.map.geolocation

import android.app.ActivityThread
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.io.IOException

/** 附近地点 */
interface TencentPoi {
    val name: String
    val latitude: Double
    val longitude: Double
}

/** 一次定位结果 */
interface TencentLocation {
    val latitude: Double
    val longitude: Double
    val name: String?
    val poiList: List<TencentPoi>
}

interface TencentLocationListener {
    fun onLocationChanged(location: TencentLocation?, errorCode: Int, reason: String?)
    fun onStatusUpdate(name: String?, status: Int, desc: String?)
}

class TencentLocationRequest private constructor() {
    internal var level = REQUEST_LEVEL_GEO
    internal var gps = false

    fun setRequestLevel(level: Int): TencentLocationRequest = apply { this.level = level }

    fun setAllowGPS(allow: Boolean): TencentLocationRequest = apply { gps = allow }

    companion object {
        const val REQUEST_LEVEL_GEO = 0
        const val REQUEST_LEVEL_POI = 4

        @JvmStatic
        fun create() = TencentLocationRequest()
    }
}

class TencentLocationManager private constructor(private val context: Context) {

    private class Poi(override val name: String, override val latitude: Double, override val longitude: Double) : TencentPoi

    private class Fix(
        override val latitude: Double, override val longitude: Double,
        override val name: String?, override val poiList: List<TencentPoi>
    ) : TencentLocation

    /** 当前进程的 Application 的定位服务（测试每次换一个 Application） */
    private val system: LocationManager
        get() = ((ActivityThread.currentApplication() ?: context).getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val listeners = HashMap<TencentLocationListener, LocationListener>()
    private var deviceId: String? = null

    /** 地名和附近地点的来源（测试经 Robolectric 的 ShadowGeocoder 给它数据） */
    internal val geocoder = Geocoder(context)

    fun setDeviceID(context: Context, id: String?) {
        deviceId = id
    }

    /** 0 成功；1 未同意隐私协议 */
    fun requestLocationUpdates(request: TencentLocationRequest, listener: TencentLocationListener?): Int {
        if (!agreePrivacy || listener == null) return 1
        removeUpdates(listener)
        val poi = request.level == TencentLocationRequest.REQUEST_LEVEL_POI
        // In this stub the listener only ever gets error code 0 with "OK", and onStatusUpdate is
        // never called. The Tencent SDK, by contrast, reports failed fixes through a nonzero error
        // code in onLocationChanged and reports GPS, Wi-Fi and cell status changes through
        // onStatusUpdate.
        val systemListener = LocationListener { listener.onLocationChanged(toTencent(it, poi), 0, "OK") }
        listeners[listener] = systemListener
        val provider = if (request.gps) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        system.requestLocationUpdates(provider, 0L, 0f, systemListener, Looper.getMainLooper())
        return 0
    }

    fun removeUpdates(listener: TencentLocationListener?) {
        listeners.remove(listener)?.let { system.removeUpdates(it) }
    }

    private fun toTencent(location: Location, poi: Boolean): TencentLocation {
        val addresses = if (!poi || !Geocoder.isPresent()) emptyList() else try {
            geocoder.getFromLocation(location.latitude, location.longitude, 10).orEmpty()
        } catch (e: IOException) {
            emptyList()
        }
        val pois = addresses.map { Poi(it.featureName ?: it.getAddressLine(0) ?: "", it.latitude, it.longitude) }
        return Fix(location.latitude, location.longitude, addresses.firstOrNull()?.getAddressLine(0), pois)
    }

    companion object {
        private var instance: TencentLocationManager? = null
        private var agreePrivacy = false

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TencentLocationManager =
            instance ?: TencentLocationManager(context.applicationContext).also { instance = it }

        @JvmStatic
        fun setUserAgreePrivacy(agree: Boolean) {
            agreePrivacy = agree
        }
    }
}
