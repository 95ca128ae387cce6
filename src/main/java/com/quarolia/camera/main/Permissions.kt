/*
 * Holds the camera and storage permission arrays and an adapter that lets a (Long) -> Unit lambda
 * act as a LiveData Observer.
 */
package com.quarolia.camera.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal object Permissions {
    val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")
    val STORAGE_PERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * Wraps a time listener as a LiveData Observer.
     */
    class ObserverAdapter(function: (Long) -> Unit) : FunctionAdapter, Observer<Any?> {
        // The cast lets onChanged pass any value straight to the lambda, so the observed data must
        // emit Long values.
        @Suppress("UNCHECKED_CAST")
        private val function = function as Function1<Any?, Any?>

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        // Adapters compare by the lambda they wrap, and hashCode matches that rule.
        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }

            return function == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
