package app.ui

import android.view.Surface
import androidx.camera.view.e_2
import app.callback.RequestCallback
import app.core.Logger
import app.executor.ExecutorProvider
import app.future.FutureAdapter
import app.picker.ItemPicker

/**
 * Dispatches on type: 0 treats owner as GlRenderer and payload as RenderRequest, and any other
 * value treats them as e_2 and Surface. A mismatched pair fails with ClassCastException.
 */
class ResultCallback(private val type: Int, private val owner: Any, private val payload: Any) : FutureAdapter.Resolver, RequestCallback {

    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        when (type) {
            0 -> {
                owner as GlRenderer
                val request = payload as RenderRequest
                // The completer goes to InitializeTask on the renderer's executor, so it is
                // completed there and not on this thread.
                owner.executor.execute(InitializeTask(owner, request, completer))
                return "Init GlRenderer"
            }
            else -> {
                owner as e_2
                val surface = payload as Surface
                Logger.log("TextureViewImpl", "Surface set on Preview.")
                // The completer receives whatever result the callback delivers. The returned
                // string is only a label.
                owner.h.a(surface, ExecutorProvider.executor()) { result -> completer.set(result) }
                return "provideSurface[request=" + owner.h + " surface=" + surface + "]"
            }
        }
    }

    override fun onResult(allGranted: Boolean, grantedPermissions: ArrayList<String>, deniedPermissions: ArrayList<String>) {
        owner as ItemPicker
        val onAllGranted = payload as () -> Unit
        for (item in owner.items) {
            // An item whose permission list is empty always gets onGranted, since containsAll of
            // an empty list is true.
            if (grantedPermissions.containsAll(item.permissions)) {
                item.onGranted()
            } else {
                item.onDenied()
            }
        }
        // Runs only after every item has been notified.
        if (allGranted) {
            onAllGranted()
        }
    }


}
