package app.permission

import app.core.CameraState
import androidx.lifecycle.x_2
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: CameraStateObserver) : x_2, FunctionAdapter {
    override fun a(t: Any?) {
        function.invoke(t as CameraState)
    }

    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped function, so two adapters around the same observer compare
        // equal.
        return if (other is x_2 && other is FunctionAdapter) function == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate() = function

    /**
     * Matches equals so that equal adapters hash alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
