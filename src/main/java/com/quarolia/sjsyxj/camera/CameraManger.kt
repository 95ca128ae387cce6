/*
 * Binds CameraX preview and still capture to the activity's lifecycle. onCreate fetches the
 * ProcessCameraProvider asynchronously and binds once it is ready. bindCamera can be called again
 * after lensFacing changes in order to rebind. The Preview and ImageCapture objects are built once
 * and reused for every bind. A failure to get the provider or to bind is logged and leaves camera
 * null.
 */
package com.quarolia.sjsyxj.camera

import android.net.Uri
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.CameraStateObserver
import app.permission.ObserverAdapter
import com.quarolia.camera.main.MainActivity
import java.io.File

/**
 * 相机管理：随页面生命周期把 CameraX 的预览和拍照绑定到 [previewView]。
 * 设备没有相机或 CameraX 初始化失败时只记日志，页面照常可用。
 */
class CameraManger(private val previewView: PreviewView, private val activity: MainActivity) : DefaultLifecycleObserver {

    /** 0 前置，1 后置 */
    var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Reset to false after every successful bind.
     */
    var torchEnabled = false
    var isInitialized = false
    var isActive = false
    /**
     * Null until a bind succeeds, and null again after a failed bind.
     */
    var camera: Camera? = null

    val isFrontCamera: Boolean
        get() = lensFacing == CameraSelector.LENS_FACING_FRONT

    /**
     * Set when the provider future completes. bindCamera does nothing before that.
     */
    private var provider: ProcessCameraProvider? = null
    private val preview = Preview.Builder().build()
    private val imageCapture = ImageCapture.Builder().build()

    override fun onCreate(owner: LifecycleOwner) {
        try {
            val future = ProcessCameraProvider.getInstance(activity)
            // The listener runs on the main executor, so the first bind happens on the main
            // thread.
            future.addListener({
                try {
                    provider = future.get()
                    bindCamera()
                } catch (e: Exception) {
                    Log.w(TAG, "camera unavailable", e)
                }
            }, ContextCompat.getMainExecutor(activity))
        } catch (e: Exception) {
            Log.w(TAG, "camera unavailable", e)
        }
    }

    /** 按当前镜头重新绑定预览和拍照 */
    fun bindCamera() {
        val provider = provider ?: return
        try {
            // Removes the previous use cases, so switching lenses does not leave the old camera
            // bound alongside the new one.
            provider.unbindAll()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            // Bound to the activity's lifecycle. A camera-state observer is added on each
            // successful bind.
            camera = provider.bindToLifecycle(activity, selector, preview, imageCapture).also {
                it.cameraInfo.cameraState.observe(activity, ObserverAdapter(CameraStateObserver(this)))
            }
            torchEnabled = false
        } catch (e: Exception) {
            camera = null
            Log.w(TAG, "bind camera failed", e)
        }
    }

    /** 拍照存入缓存目录，存好后把照片 Uri 交给 [callback] */
    fun takePicture(callback: (Uri) -> Unit) {
        // Timestamped name in the cache directory, so successive shots get separate files.
        val file = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Falls back to the file's own Uri when CameraX reports none.
                callback(output.savedUri ?: Uri.fromFile(file))
            }

            override fun onError(exception: ImageCaptureException) {
                // On failure the callback is never invoked.
                Log.w(TAG, "take picture failed", exception)
            }
        })
    }

    companion object {
        private const val TAG = "CameraManger"
    }
}
