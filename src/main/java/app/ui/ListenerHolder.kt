/*
 * Forwards each accepted value to the consumer held in listener and throws NullPointerException
 * while none is set.
 */
package app.ui

import androidx.core.util.Consumer

class ListenerHolder<T> : Consumer<T> {

    var listener: Consumer<T>? = null

    override fun accept(value: T) {
        if (listener == null) throw NullPointerException("Listener is not set.")
        listener!!.accept(value)
    }
}
