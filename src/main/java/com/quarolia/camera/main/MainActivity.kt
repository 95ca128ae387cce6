/*
 * Runs the main camera screen: it builds the view binding by hand, starts a CameraManger preview
 * tied to the lifecycle, and shows a draggable watermark overlay that can be edited in a bottom
 * sheet. Server time from MainViewModel goes through the time observer into the overlay and into
 * any open edit dialog. Cached location goes into the overlay through updateWatermarkLocation.
 * initViews must run first, since it sets the lateinit cameraManager and installs the first
 * overlay with setWatermarkType(0). Permission checks gate the photo path in takePhotoCallback and
 * the location refresh in onResume.
 */
package com.quarolia.camera.main

import app.analytics.ReportManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.result.IntentResultContract
import app.location.LocationCache as CacheLocationCache
import app.watermark.result.WatermarkResultHandler
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.camera.CameraManger
import com.quarolia.sjsyxj.watermark.ui.WaterMarkShowAreaView
import com.ixrivia.pay.push.MessageUnReadManager
import databinding.ActivityMainBinding
import app.display.dp2px
import app.listeners.ActionClickListener
import app.listeners.NavClickListener
import location.LocationHelper
import app.photo.CameraDeniedCallback
import permission.PermissionHelper
import base.BaseActivity
import app.photo.CameraToggleClickListener
import app.photo.EntranceClickListener
import app.photo.ReloadLambda
import app.photo.SetupLocationLambda
import app.photo.LocationUpdateLambda
import app.photo.RefreshLambda
import app.photo.LocationSettingsClickListener
import app.photo.PayButtonClickListener
import photo.PermissionGrantedCallback
import app.photo.ImageUriPostCallback
import app.photo.SettingsClickListener
import app.photo.TakePhotoClickListener
import app.photo.ViewClickListener
import app.permission2.PermissionRequester
import results.PickResultCallback
import app.ui.PermissionResultHandler
import app.watermark.BaseWatermarkView
import app.watermark.ConstructionWatermarkView
import app.watermark.PropertyType
import app.watermark.StandardWatermarkView
import app.watermark.WatermarkInfo
import app.watermark.WatermarkView
import app.watermark.PropertyWatermarkView
import app.watermark.edit.EditBottomDialog
import app.watermark.edit.EditItem
import app.watermark.edit.EditItemAdapter
import app.watermark.edit.EditItemTextSplitter
import app.watermark.edit.ItemsChangedCallback
import watermarkedit.PropertyPreset
import app.watermark.edit.WatermarkDragger
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * 主相机页面
 *
 * 功能：
 * - 相机预览
 * - 水印叠加（可编辑）
 * - 拍照功能
 * - 权限与位置服务处理
 */
class MainActivity : BaseActivity() {

    companion object {
        @JvmField
        var isActive = false

        /**
         * 检查首个必需权限是否已授予
         */
        fun hasCameraPermission(context: Context): Boolean {
            // Only the first entry of CAMERA_PERMISSIONS is checked.
            return ContextCompat.checkSelfPermission(
                context,
                Permissions.CAMERA_PERMISSIONS[0]
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Each required child is looked up in order, and id always holds the id being tried. When a
     * lookup returns null, the run block exits and the exception below names that id.
     * cl_container, iv_background, top_bar and tv_title are checked for presence but not passed to
     * the constructor.
     */
    val binding: ActivityMainBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var id = R.id.camera
        run {
            val camera = ViewBindings.findChildViewById<PreviewView>(view, id) ?: return@run
            id = R.id.cl_control
            val clControl = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cl_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.tv_watermark
            val tvWatermark = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.group_watermark
            val groupWatermark = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = R.id.iv_pay
            val ivPay = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_switch_camera
            val ivSwitchCamera = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_entrance
            val ivEntrance = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_action
            val ivAction = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_settings
            val ivSettings = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_take_photo
            val ivTakePhoto = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_background
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ll_permission_tip
            val llPermissionTip = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.status_bar
            val statusBar = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.stub_no_location_service
            val stubNoLocationService = ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@run
            id = R.id.top_bar
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.tv_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.iv_mark
            val ivMark = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.water_mark_show_area
            val waterMarkShowArea = ViewBindings.findChildViewById<WaterMarkShowAreaView>(view, id) ?: return@run
            return@lazy ActivityMainBinding(
                view as ConstraintLayout,
                camera, clControl, tvWatermark, groupWatermark, ivPay,
                ivSwitchCamera, ivEntrance, ivAction, ivSettings, ivTakePhoto,
                llPermissionTip, statusBar, stubNoLocationService, ivMark, waterMarkShowArea
            )
        }
        // Reached only when some lookup above failed; getResourceName turns the failing id into
        // its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    val viewModel: MainViewModel by viewModels { MainViewModel.Factory }
    /**
     * Created on first access, which is the addObserver call in initViews; UnreadCountHandler
     * receives the activity so count changes can reach the UI.
     */
    private val messageManager by lazy {
        MessageUnReadManager(this).apply {
            onCountChanged = UnreadCountHandler(this@MainActivity)
        }
    }

    /**
     * Built on the first overlay tap and then kept, so later taps skip the build branch; onDestroy
     * detaches it as a global layout listener.
     */
    var editDialog: EditBottomDialog? = null
    /**
     * Stays -1 until initViews calls setWatermarkType(0). Types 0 and 2 format time with the full
     * weekday (EEEE, such as Wednesday); the other types use the short form (EE, such as Wed).
     */
    var watermarkType: Int = -1
        private set
    lateinit var cameraManager: CameraManger

    /**
     * Launchers are created while the activity is constructed, because registerForActivityResult
     * must be called before the activity starts.
     */
    val markListLauncher = registerForActivityResult(IntentResultContract(), PickResultCallback(4, this))
    val locationListLauncher = registerForActivityResult(IntentResultContract(), PickResultCallback(2, this))
    val textEditLauncher = registerForActivityResult(IntentResultContract(), WatermarkResultHandler(this))

    override fun createContentView(): View = binding.root

    override fun initViews() {
        isActive = true
        // Adding the manager as a lifecycle observer lets it follow the activity's start and stop.
        cameraManager = CameraManger(binding.camera, this).also { lifecycle.addObserver(it) }
        // Sizes the spacer view to the system status bar height, which is read from the platform
        // dimen resource.
        binding.statusBar.layoutParams.height = resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )

        binding.ivPay.setOnClickListener(PayButtonClickListener(0, this))
        binding.ivEntrance.setOnClickListener(EntranceClickListener(0, this))
        binding.ivSwitchCamera.setOnClickListener(CameraToggleClickListener(this))
        binding.ivAction.setOnClickListener(ActionClickListener(1, this))
        binding.ivSettings.setOnClickListener(SettingsClickListener(0, this))
        binding.ivTakePhoto.setOnClickListener(TakePhotoClickListener(0, this))
        // 为水印组内的所有视图设置同一个点击监听
        val navClickListener = NavClickListener(1, this)
        // Each view referenced by the Group is found by id from the root and gets the shared
        // listener; ids with no matching view are skipped.
        binding.groupWatermark.referencedIds.forEach {
            binding.groupWatermark.rootView.findViewById<View>(it)?.setOnClickListener(navClickListener)
        }

        binding.waterMarkShowArea.setOnWaterMarkViewClickListener { v ->
            ReportManager.reportWithParam("click", "btn", "ck_water_area")
            // When a dialog already exists, the tap is only reported.
            if (editDialog == null) {
                // Mutable holders, so WatermarkEditAction and WatermarkListUpdater see the same
                // info and type that this block fills in.
                val type = Ref.IntRef()
                val info = Ref.ObjectRef<WatermarkInfo?>()
                if (v is BaseWatermarkView<*>) {
                    val watermarkInfo = v.watermarkInfo
                    info.element = watermarkInfo
                    type.element = watermarkInfo.type
                }
                info.element?.parts?.firstOrNull { it.type == PropertyType.Time }?.value =
                    viewModel.time.value.toString()
                // OffsetListener receives the activity.
                val dialog = EditBottomDialog(this, OffsetListener(this)).also {
                    editDialog = it
                }
                // The dismiss callback shares the info holder, so it sees the same WatermarkInfo.
                dialog.dismissCallback = WatermarkEditAction(this, info)
                editDialog?.run {
                    // info.element must be non-null here; it is set only when the tapped view is a
                    // BaseWatermarkView.
                    val watermarkInfo = info.element!!
                    // Maps each part to an EditItem. Only the Time text is reformatted, and every
                    // part except Time and Coordinate gets true as its fourth argument.
                    val items = watermarkInfo.parts.mapTo(ArrayList()) {
                        EditItem(
                            it.type,
                            it.isShow,
                            when (it.type) {
                                // The time is formatted from the stored millis using the default
                                // locale. For watermark types 0 and 2 the weekday is spelled out;
                                // other types get the abbreviated weekday.
                                PropertyType.Time -> if (watermarkInfo.type == 2 || watermarkInfo.type == 0) SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(Date(it.value.toLong()))
                                else SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(it.value.toLong()))
                                else -> it.value
                            },
                            it.type != PropertyType.Time && it.type != PropertyType.Coordinate,
                            it.isModified
                        )
                    }
                    val openEditCallback = EditTextAction(this@MainActivity)
                    val itemModifyCallback = WatermarkListUpdater(type, this@MainActivity)
                    // Inside this run block, this is the EditBottomDialog, so binding resolves
                    // against the dialog first.
                    binding.recyclerView.apply {
                        layoutManager = LinearLayoutManager(context)
                        // Adds one divider decoration, inset 16dp and 20dp converted to pixels; it
                        // is added only once because the dialog is built once.
                        context.dividerBuilder()
                            .colorRes(R.color.color_E1E6EA)
                            .insets(context.dp2px(16f), context.dp2px(20f))
                            .build()
                            .addTo(this)
                        // The adapter and ItemsChangedCallback share the same items list, so
                        // changes are visible to both.
                        adapter = EditItemAdapter(
                            items,
                            EditItemTextSplitter(openEditCallback),
                            ItemsChangedCallback(items, itemModifyCallback)
                        )
                    }
                    // The save button reuses PayButtonClickListener with code 1, while the pay
                    // icon uses code 0.
                    binding.editSaveBtn.setOnClickListener(PayButtonClickListener(1, this))
                    this.dialog.show()
                }
                ReportManager.reportWithParam("show", "page", "watermark_edit_dialog")
            }
        }
        binding.tvWatermark.setOnClickListener(navClickListener)

        // Installs the first overlay before any permission result arrives, so the observers below
        // always have a view to update.
        setWatermarkType(0)
        val permissionHelper = PermissionHelper(PermissionRequester(this))
        // Registers the initial and location permission groups, each with its own granted and
        // denied handler; requestAll then asks for both.
        permissionHelper.start(PermissionHelper.INITIAL, PermissionGrantedCallback(this), CameraDeniedCallback)
        permissionHelper.start(PermissionHelper.LOCATION, SetupLocationLambda(this), ReloadLambda(this))
        permissionHelper.requestAll()

        viewModel.time.observe(this) { time ->
            if (time > 0L) {
                val watermark = binding.waterMarkShowArea.watermarkView?.contentView
                if (watermark is BaseWatermarkView<*>) {
                    watermark.setTime(time)
                    binding.waterMarkShowArea.invalidate()
                }
                editDialog?.updateItem(
                    PropertyType.Time, if (watermarkType == 2 || watermarkType == 0)
                        SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(Date(time)) else
                        SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time)),
                    null
                )
            }
        }
        // The fetch result reaches the time observer above; onRestart fetches again.
        viewModel.fetchServerTime()

        lifecycle.addObserver(messageManager)

        // When GPS is off, shows the no-location panel.
        if (!(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            // A ViewStub can be inflated only once, so the inflated view is kept in noLocationView
            // and reused.
            val view = noLocationView ?: run {
                binding.stubNoLocationService.inflate().also {
                    noLocationView = it
                }
            }
            // Even a null listener marks the view clickable, so taps on the panel do not reach the
            // views beneath it.
            view.setOnClickListener(null)
            view.findViewById<View>(R.id.skip)?.setOnClickListener(ViewClickListener(view, 0))
            view.findViewById<View>(R.id.btn_open_location)?.apply {
                setOnClickListener(LocationSettingsClickListener(view, this@MainActivity))
            }
        }


    }

    private var noLocationView: View? = null

    /**
     * 切换水印类型
     */
    fun setWatermarkType(type: Int) {
        watermarkType = type
        val (view, config) = when (type) {
            0 -> {
                // Falls back to the device clock until the server time has loaded; the same
                // applies in each branch below.
                val time = viewModel.time.value ?: System.currentTimeMillis()
                WatermarkView(this, time).let { it to PropertyPreset.WATERMARK }
            }

            1 -> {
                val time = viewModel.time.value ?: System.currentTimeMillis()
                ConstructionWatermarkView(this, time).let { it to PropertyPreset.CONSTRUCTION }
            }

            2 -> {
                val time = viewModel.time.value ?: System.currentTimeMillis()
                StandardWatermarkView(this, time).let { it to PropertyPreset.STANDARD }
            }

            3 -> {
                val time = viewModel.time.value ?: System.currentTimeMillis()
                PropertyWatermarkView(this, time).let { it to PropertyPreset.PROPERTY }
            }


            else -> null to null
        }
        val showArea = binding.waterMarkShowArea
        // WatermarkDragger wraps the view and its preset. needsLayout, requestLayout and
        // invalidate then make the area lay out and redraw the new overlay.
        showArea.watermarkView = WatermarkDragger(this, view!!, config!!)
        showArea.needsLayout = true
        showArea.requestLayout()
        showArea.invalidate()
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        // The dialog is a global layout listener and is removed from the view tree observer so the
        // observer no longer calls it.
        editDialog?.run { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this) }
        lifecycle.removeObserver(messageManager)
    }

    override fun onResume() {
        super.onResume()
        ReportManager.dispatchEvent("main_pe_sw", null)
        // Checked on every resume, so the tip disappears once camera permission is granted
        // elsewhere, such as in system settings.
        binding.llPermissionTip.visibility = if (hasCameraPermission(this)) View.GONE else View.VISIBLE

        // With every location permission granted, a fresh fix is requested; otherwise only the
        // cached location is applied.
        if (PermissionHelper.LOCATION.toList().all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED })
            LocationHelper.locate(this, RefreshLambda(this), LocationUpdateLambda(this))
        else updateWatermarkLocation()
    }

    /**
     * 更新水印位置信息
     */
    fun updateWatermarkLocation() {
        // Only BaseWatermarkView overlays carry location fields; any other content ends the update
        // here.
        val baseView = binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*> ?: return
        val label = CacheLocationCache.getInstance(this)?.getLabel()
        val location = CacheLocationCache.getInstance(this)?.getLocation()
        // Each apply call returns whether the view changed, and a missing cache value counts as
        // false. For example, with a label that applyLocation accepts and no coordinates,
        // addrUpdated is true, locUpdated is false, and the area redraws once.
        val addrUpdated = label?.let { baseView.applyLocation(label) } ?: false
        val locUpdated = location?.let { baseView.updateCoordinates(location.first, location.second) } ?: false
        if (addrUpdated || locUpdated) {
            binding.waterMarkShowArea.invalidate()
        }
    }

    /**
     * 更新相机切换按钮图标
     */
    fun updateToggleIcon(isFrontCamera: Boolean, isOriginalColor: Boolean) {
        // Original color clears any tint; otherwise the same icon gets a gray tint.
        if (isOriginalColor) {
            binding.ivSwitchCamera.setImageResource(if (isFrontCamera) R.drawable.ic_camera_switch_degree else R.drawable.ic_camera_switch)
            binding.ivSwitchCamera.imageTintList = null
        } else {
            // The icon is the same in both branches; only this one applies a gray tint, which the
            // other branch clears.
            binding.ivSwitchCamera.setImageResource(if (isFrontCamera) R.drawable.ic_camera_switch_degree else R.drawable.ic_camera_switch)
            binding.ivSwitchCamera.imageTintList = ColorStateList.valueOf(0xFF6A6A6A.toInt())
        }
    }

    /**
     * 按回调给出的状态更新相机切换按钮图标
     */
    fun toggleIconCallback(): (Boolean, Boolean) -> Unit = { isFrontCamera, isOriginalColor ->
        updateToggleIcon(isFrontCamera, isOriginalColor)
    }

    /**
     * 按当前相机方向更新相机切换按钮图标
     */
    fun cameraToggleIconCallback(): (Boolean, Boolean) -> Unit = { _, isOriginalColor ->
        updateToggleIcon(cameraManager.isFrontCamera, isOriginalColor)
    }

    /**
     * 权限满足时拍照，否则申请拍照所需权限
     */
    fun takePhotoCallback(): (Boolean) -> Unit = callback@{ granted ->
        if (granted) {
            // A photo needs camera permission and, on API 23 to 28, the first storage permission.
            // For example, API 30 with camera granted takes the picture, while API 26 without
            // storage access falls through to the request.
            if (hasCameraPermission(this)) {
                val sdk = Build.VERSION.SDK_INT
                // Android 6.0 至 9 需要额外的存储权限
                if (!(sdk >= 23 && sdk < 29 &&
                            ContextCompat.checkSelfPermission(this, Permissions.STORAGE_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED)
                ) {
                    // The return skips the permission request below.
                    cameraManager.takePicture(ImageUriPostCallback(this))
                    return@callback
                }
            }
            // Reached when either permission is missing; the result goes to
            // PermissionResultHandler.
            PermissionRequester(this).permissions(PermissionHelper.TAKE_PHOTO).request(PermissionResultHandler(this))
        }
    }

    override fun onStop() {
        // Resets the icon to the rear-camera, untinted state before the activity stops.
        updateToggleIcon(false,true)
        super.onStop()
    }



    override fun onRestart() {
        super.onRestart()
        // A restarted activity may have been stopped for a while, so the server time is fetched
        // again.
        viewModel.fetchServerTime()
    }

}
