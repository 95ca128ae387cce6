package app.ui

import androidx.activity.result.b_2
import app.future.FutureAdapter
import app.host.ResultHost
import app.listener.ResultListener

class PermissionHelper(private val helper: Any) : FutureAdapter.Resolver, ResultListener, b_2 {

    /**
     * helper must be a RefreshEvent.PendingResult here but a ResultHost in b. Each interface
     * assumes a different type.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        (helper as RefreshEvent.PendingResult).completer = completer
        // Debug label only. The completer is kept on helper.
        return "SettableFuture hashCode: ${helper.hashCode()}"
    }

    override fun b(result: Any?) {
        (helper as ResultHost).runTask(ResultHost.ResultHandledTask(helper))
    }

}
