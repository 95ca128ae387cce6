/*
 * Shows a one-field text editor. createContentView inflates the layout and builds the binding by
 * hand. initViews then fills in the title, hint and starting text from the launching intent. The
 * passed text is kept in initialValue, and the save button is wired to a TextEditSaveListener
 * given this activity.
 */
package com.quarolia.camera.main

import android.graphics.Typeface
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView
import com.quarolia.sjsyxj.R
import databinding.TextEditBinding
import app.textedit.TextEditSaveListener

class TextEditActivity : BaseActivity() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Set only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TextEditBinding
    var initialValue: String? = null
    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131427367, null, false)
        // Id of the view reported as missing if a lookup fails
        var missingId = 2131230945
        // Each step records the next id in missingId before looking it up, so a null result falls
        // through to the exception naming that view. The TextInputLayout is only checked for
        // presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131230945) != null) {
            missingId = 2131230948
            val saveButton = ViewBindings.findChildViewById<FontTextView>(view, 2131230948)
            if (saveButton != null) {
                missingId = 2131230949
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131230949)
                if (editText != null) {
                    missingId = 2131231338
                    val toolBar = ViewBindings.findChildViewById<AppToolBar>(view, 2131231338)
                    if (toolBar != null) {
                        // The inflated root must be a ConstraintLayout, or this cast throws.
                        val root = view as ConstraintLayout
                        binding = TextEditBinding(root, saveButton, editText, toolBar)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        binding.toolBar.let {
            it.setUp()
            it.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            it.setTitle(intent?.getStringExtra("title") ?: "")
        }
        binding.editText.hint = getString(R.string.watermark_edit_input_hint)
        initialValue = intent?.getStringExtra("value")
        // The field is pre-filled only when modified is true. Otherwise it starts empty and shows
        // the hint, even if a value was passed.
        if ((intent?.getBooleanExtra("modified", false))==true) {
            binding.editText.setText(initialValue ?: "")
        }
        binding.saveButton.setOnClickListener(TextEditSaveListener(this))
        binding.editText.requestFocus()
        // Requesting focus together with this soft-input mode brings up the keyboard when the
        // screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

}
