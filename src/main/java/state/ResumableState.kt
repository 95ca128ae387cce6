package state

import androidx.lifecycle.r_2
import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import p9.d_2
import p9.f_2
import p9.t1_2
import u9.z_2
import state.b_2

@PublishedApi
internal class ResumableState<R> :
    b_2<R>,
    t1_2,
    d_2() {
    /**
     * Changed only through stateUpdater, so every transition is an atomic compare-and-set. The
     * updater requires the field to be volatile.
     */
    @Volatile
    private var state: Any? = null

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ResumableState::class.java,
            Any::class.java,
            "state"
        )
    }

    override fun b(node: z_2<*>?, index: Int) {
    }

    override fun a(result: Any?, node: Any?): Boolean {
        // True only when the result was queued.
        return addOrQueue(result) == 0
    }

    override fun c(cause: Throwable?) {
        // Moves to r_2.f unless already r_2.e, retrying after a lost race. The cause is not used.
        while (true) {
            val currentState = stateUpdater.get(this)
            if (currentState === r_2.e) {
                return
            }
            if (stateUpdater.compareAndSet(this, currentState, r_2.f)) {
                return
            }
        }

    }

    override fun invoke(cause: Throwable?) {
        c(cause)
    }

    override fun getContext(): CoroutineContext? = null

    // Appends the value to the queued list; 1 when queued, 2 or 3 for the final states.
    fun addOrQueue(delta: Any?): Int {
        // Lock-free retry loop: a failed compare-and-set re-reads the state. Lists are replaced,
        // never mutated, so readers always see a complete snapshot.
        while (true) {
            // load state
            val old = stateUpdater.get(this)
            when (old) {
                is f_2<*> -> {
                    // Spins until another thread replaces the f_2 state.
                    continue
                }
                r_2.e, is CancelledState -> {
                    return 3
                }
                r_2.f -> {
                    return 2
                }
                r_2.d -> {
                    // The first value turns r_2.d into a one-element list.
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
