/*
 * Lists POIs and returns the one the user taps. The binding is built lazily on first use by
 * createContentView, and initViews sets up the toolbar and RecyclerView. A tap puts the POI name
 * in the result intent under "poi" and finishes the activity. The screen then asks for the
 * location permission through PermissionHelper, passing actions built with this activity.
 */
package com.quarolia.sjsyxj.location

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.product.base.ui.AppToolBar
import com.tencent.map.geolocation.TencentPoi
import com.quarolia.sjsyxj.R
import databinding.LocationListBinding
import location.LocateRequestAction
import location.LocationListAdapter
import location.ShowLocationDialogAction
import app.permission2.PermissionRequester
import permission.PermissionHelper

class LocationListActivity : BaseActivity() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Inflated once, on first access. Each lookup sets missingId first so a missing view is named
     * in the exception.
     */
    val binding: LocationListBinding by lazy {
        val view = layoutInflater.inflate(2131427360, null, false)
        // Id of the view reported as missing if a lookup fails
        var missingId = 2131231195
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131231195)
        if (recyclerView != null) {
            missingId = 2131231338
            val toolBar = ViewBindings.findChildViewById<AppToolBar>(view, 2131231338)
            if (toolBar != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                return@lazy LocationListBinding(view as ConstraintLayout, recyclerView, toolBar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * The adapter is created on the first adapter.value read, which happens in initViews.
     */
    val adapter: Lazy<LocationListAdapter> = lazy(AdapterFactory)

    override fun createContentView(): View {
        return binding.root
    }

    private object AdapterFactory : () -> LocationListAdapter {
        override fun invoke() = LocationListAdapter()
    }

    override fun initViews() {
        binding.toolBar.apply {
            setUp()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(R.string.location)
        }

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            // Hand the picked POI name back to the caller
            adapter.value.onPoiClick = { poi: TencentPoi ->
                val data = Intent()
                data.putExtra("poi", poi.name)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            // onPoiClick is assigned before the adapter is attached, so every row tap already has
            // a handler.
            it.adapter = adapter.value
        }
        // Inside run, this is the helper, so the activity is passed with a labelled this.
        // requestAll starts the request after start has registered the location group and both
        // actions.
        PermissionHelper(PermissionRequester(this))
            .run {
                start(
                    PermissionHelper.LOCATION,
                    LocateRequestAction(this@LocationListActivity),
                    ShowLocationDialogAction(this@LocationListActivity)
                )
                requestAll()
            }
    }

}
