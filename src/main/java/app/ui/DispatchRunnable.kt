package app.ui

import androidx.lifecycle.a0_2
import androidx.lifecycle.j_2

class DispatchRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when(this.kind) {
            0 -> {
                (target as GlRenderer).release()
            }
            else -> {
                (target as a0_2).let {
                    // ON_PAUSE and ON_STOP are checked separately, so one run can dispatch both.
                    // ON_STOP also needs c, which the first branch may have just set.
                    if (it.b == 0) {
                        it.c = true
                        it.f.f(j_2.a_2.ON_PAUSE)
                    }
                    if (it.a == 0 && it.c) {
                        it.f.f(j_2.a_2.ON_STOP)
                        it.d = true
                    }
                }
            }
        }
    }

}
