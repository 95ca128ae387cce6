/*
 * Abstract result contract: subclasses build the launch intent from an input and turn the result
 * code and intent into an output.
 */
package app.result

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ResultContract<I , O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    open fun getSynchronousResult(context: ComponentActivity, input: I): ResultValue<O>? {
        // Without an override, no immediate result is offered.
        return null
    }

    class ResultValue<T>(val value: T)

}
