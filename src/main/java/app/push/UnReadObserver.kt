package app.push

import androidx.lifecycle.Observer
import com.ixrivia.pay.push.MessageUnReadManager
import common.Resource

class UnReadObserver(private val manager: MessageUnReadManager) : Observer<Resource<Int>> {
    override fun onChanged(t: Resource<Int>) {
        if (t.isSuccess()) {
            // Throws if a success carries no data. Failed results are ignored.
            manager.onCountChanged?.invoke(t.data!!)
        }
    }

}
