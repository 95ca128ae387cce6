/*
 * Wraps a CameraStateObserver as a lifecycle Observer, forwarding each changed CameraState to it.
 */
package app.permission

import androidx.camera.core.CameraState
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: CameraStateObserver) : Observer<CameraState>, FunctionAdapter {
    override fun onChanged(value: CameraState) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both go through the wrapped observer, so two adapters around the
        // same CameraStateObserver instance are equal, since that class keeps identity equals.
        return if (other is Observer<*> && other is FunctionAdapter) function == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
