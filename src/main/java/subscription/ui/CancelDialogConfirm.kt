package subscription.ui

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import com.ixrivia.pay.ui.SubManagerActivity
import kotlinx.coroutines.launch

class CancelDialogConfirm(private val activity: SubManagerActivity) : (Dialog) -> Boolean {
    override fun invoke(dia: Dialog): Boolean {
        val viewModel = activity.viewModel
        // The launch isn't awaited; true lets ConfirmDialog close while the cancel request runs.
        viewModel.viewModelScope.launch {
            viewModel.cancelSubscription()
        }
        return true
    }
}
