package state

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@PublishedApi
internal class ResumableState<R> {
    /**
     * Changed only through stateUpdater, so every transition is an atomic compare-and-set. The
     * updater requires the field to be volatile.
     */
    @Volatile
    private var state: Any? = EMPTY

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ResumableState::class.java,
            Any::class.java,
            "state"
        )

        /** The states: no value yet, closed and disposed. */
        private val EMPTY = Any()
        private val CLOSED = Any()
        private val DISPOSED = Any()
    }

    fun b(node: Any?, index: Int) {
    }

    fun tryQueue(result: Any?, node: Any?): Boolean {
        // True only when the result was queued.
        return addOrQueue(result) == 1
    }

    fun close(cause: Throwable?) {
        // Moves to CLOSED unless already DISPOSED, retrying after a lost race. The cause is not used.
        while (true) {
            val currentState = stateUpdater.get(this)
            if (currentState === DISPOSED) {
                return
            }
            if (stateUpdater.compareAndSet(this, currentState, CLOSED)) {
                return
            }
        }

    }

    fun invoke(cause: Throwable?) {
        close(cause)
    }

    fun getContext(): CoroutineContext? = null

    // Appends the value to the queued list; 1 when queued, 2 or 3 for the final states.
    fun addOrQueue(delta: Any?): Int {
        // Lock-free retry loop: a failed compare-and-set re-reads the state. Lists are replaced,
        // never mutated, so readers always see a complete snapshot.
        while (true) {
            // load state
            val old = stateUpdater.get(this)
            when (old) {
                DISPOSED, is ResumableState<*>.CancelledState -> {
                    return 3
                }
                CLOSED -> {
                    return 2
                }
                EMPTY -> {
                    // The first value turns EMPTY into a one-element list.
                    if (stateUpdater.compareAndSet(this, old, listOf(delta))) {
                        return 1
                    } else {
                        continue
                    }
                }
                is List<*> -> {
                    // Builds a new list, e.g. [a] + b gives [a, b], and swaps it in only if nobody
                    // changed the state meanwhile.
                    val newList = (old as Collection<Any?>) + delta
                    if (stateUpdater.compareAndSet(this, old, newList)) {
                        return 1
                    } else {
                        continue
                    }
                }
                else -> {
                    error("Unexpected state: $old")
                }
            }


        }
    }

    inner class CancelledState


}
