/*
 * Routes two kinds of callbacks to one target object whose real type decides which callback works.
 * onCommitContent treats the target as a View. On API 25 and up, when the IME grants read access,
 * it first requests URI permission and attaches the platform content info to a copy of the extras.
 * It then wraps the content URI in a ClipData and offers it to the view. onActivityResult treats
 * the same target as a PayViewModel and posts the result map to it.
 */
package ixvenix

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.pay.PayViewModel

class InputContentCallback(private val target: Any) : InputConnectionCompat.OnCommitContentListener,
    ActivityResultCallback<Any> {

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // Throws ClassCastException when the target is not a View.
        val view = target as View
        var extras = opts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                // If the permission cannot be obtained, the commit is reported as not handled
                // rather than sending the view a URI it cannot read.
                return false
            }
            // Copying keeps the caller's bundle unchanged.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo.unwrap() as InputContentInfo
            )
        }
        // The committed content is handed to the view as received content
        val dragEvent = ContentInfoCompat.Builder(
            ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri)),
            ContentInfoCompat.SOURCE_INPUT_METHOD
        )
            .setExtras(extras)
            .setLinkUri(inputContentInfo.linkUri)
            .build()
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was taken and the commit counts as handled.
        return ViewCompat.performReceiveContent(view, dragEvent) == null
    }

    override fun onActivityResult(result: Any) {
        (target as PayViewModel).post(PayViewModel.MapAction(target, result as Map<String, String>))
    }
}
