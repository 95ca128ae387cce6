/*
 * Shows four watermark templates in a two-column grid and returns the chosen one to the caller.
 * Each template carries an int type from 0 to 3. A tap reports a click event named after that
 * type, puts the type into the result Intent under watermark_type, and finishes the activity with
 * RESULT_OK. Each resume reports the page as shown.
 */
package com.quarolia.sjsyxj.watermark

import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.quarolia.sjsyxj.R

import databinding.ActivityMarkListBinding

import app.analytics.ReportManager
import app.marklist.MarkItem
import app.marklist.MarkListAdapter

import base.BaseActivity

import kotlin.math.roundToInt

import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.fondesa.recyclerviewdivider.dividerBuilder

class MarkListActivity : BaseActivity() {

    private val binding by lazy { ActivityMarkListBinding.inflate(layoutInflater) }

    override fun createContentView(): View = binding.root

    override fun initViews() {
        binding.toolBar.apply {
            showBackButton()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(R.string.watermark)
        }

        binding.recyclerView.apply {
            // Two columns, so the four templates fill two rows.
            layoutManager = GridLayoutManager(this@MarkListActivity, 2)

            // 16dp 的间隔分割线
            val divider: BaseDividerItemDecoration = this@MarkListActivity.dividerBuilder()
                .run {
                    asSpace()

                    // 16dp is converted to pixels for the current screen density; at a density of
                    // 2.0 that gives 32px.
                    size(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            resources.displayMetrics
                        ).roundToInt()
                    )

                    build()
                }

            removeItemDecoration(divider)
            addItemDecoration(divider)

            // 用资源生成 MarkItem 列表
            val items = listOf(
                MarkItem(
                    R.drawable.icon_attendance_demo,
                    R.string.attendance_clock_in,
                    0
                ),
                MarkItem(
                    R.drawable.icon_engineering_demo,
                    R.string.engineering_record,
                    1
                ),
                MarkItem(
                    R.drawable.icon_custom_demo,
                    R.string.custom_title,
                    2
                ),
                MarkItem(
                    R.drawable.icon_property_demo,
                    R.string.property_manager,
                    3
                )
            )

            // The type given to each MarkItem is the value the click handler switches on and the
            // value the caller receives.
            val adapter = MarkListAdapter(items).apply {
                onItemClick = { markItem ->
                    val eventKey = when (markItem.type) {
                        // A type outside 0 to 3 is still returned to the caller; it is only
                        // reported as unknown.
                        0 -> "click_model_attendance"
                        1 -> "click_model_engineering"
                        2 -> "click_model_custom"
                        3 -> "click_model_property"
                        else -> "unknown"
                    }
                    ReportManager.reportWithParam(
                        "click",
                        "btn",
                        eventKey
                    )

                    // 用 Intent 回传类型给 Activity 调用方
                    val data = Intent().apply { putExtra("watermark_type", markItem.type) }
                    setResult(RESULT_OK, data)
                    finish()
                }
            }

            this.adapter = adapter

        }
    }

    /**
     * This runs on every return to the foreground, so the show event is reported each time, not
     * once per creation.
     */
    override fun onResume() {
        super.onResume()
        ReportManager.reportWithParam("show", "page", "watermark_page")

    }
}
