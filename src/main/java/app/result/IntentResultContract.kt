/*
 * Activity-result contract that launches the given intent unchanged and hands back the result code
 * and returned intent as an ActivityResult.
 */
package app.result

import android.content.Intent
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentResultContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(
        context: Context,
        input: Intent
    ): Intent {
        return input
    }
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
