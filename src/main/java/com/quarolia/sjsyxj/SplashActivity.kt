/*
 * Runs the splash screen as a StartupSequencer.Listener. initViews builds a sequencer and runs its
 * current step, and the sequencer calls back through the listener methods. requestPrivacyConsent
 * shows a consent dialog that cannot be cancelled and whose text has clickable agreement and
 * policy phrases. Accepting passes the callback to DialogClickListener, and closing goes to
 * SplashFinishListener. onMain waits three seconds, starts MainActivity, opens the pay page and
 * finishes this activity.
 */
package com.quarolia.sjsyxj

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import databinding.PrivacyDialogBinding
import com.quarolia.camera.main.MainActivity
import app.dialog.AiDialog
import kotlinx.coroutines.delay
import app.pay2.VipManager
import kotlinx.coroutines.launch
import app.splash.DialogClickListener
import app.splash.PrivacyPolicySpan
import app.splash.SplashFinishListener
import app.splash.UserAgreementSpan
import ui.SplashBinding
import view.ViewUtilsBase

class SplashActivity : BaseActivity(), StartupSequencer.Listener {

    override fun createContentView(): View {
        val view: View = layoutInflater.inflate(2131427365, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a ConstraintLayout.
        val rootView: ConstraintLayout = view as ConstraintLayout
        SplashBinding(rootView)
        return rootView
    }

    override fun initViews() {
        // The sequencer is not stored. It is created, asked for its current stepIndex, and told to
        // run that step.
        val sequencer: StartupSequencer = StartupSequencer(this, this)
        val stepIndex: Int = sequencer.stepIndex
        sequencer.runStep(stepIndex)
    }

    override fun requestPrivacyConsent(callback: PrivacyConsentCallback) {
        val dialog: AiDialog = AiDialog(this@SplashActivity)
        val inflater: LayoutInflater = LayoutInflater.from(this@SplashActivity)
        val view: View = inflater.inflate(2131427390, null, false)

        // missingId moves ahead before each lookup, so the exception names the first of the four
        // dialog views that is missing.
        var missingId = 2131230840
        val tvCloseApp: TextView? = ViewUtilsBase.findViewRecursive(view, 2131230840) as TextView?
        if (tvCloseApp != null) {
            missingId = 2131230841
            val tvAcceptPrivacy: TextView? = ViewUtilsBase.findViewRecursive(view, 2131230841) as TextView?
            if (tvAcceptPrivacy != null) {
                missingId = 2131230842
                val tvPrivacyContent: TextView? = ViewUtilsBase.findViewRecursive(view, 2131230842) as TextView?
                if (tvPrivacyContent != null) {
                    missingId = 2131230843
                    val tvPrivacyTitle: TextView? = ViewUtilsBase.findViewRecursive(view, 2131230843) as TextView?
                    if (tvPrivacyTitle != null) {
                        val rootLayout: ConstraintLayout = view as ConstraintLayout
                        // The binding object is not kept, and the views found above are used
                        // directly.
                        PrivacyDialogBinding(rootLayout, tvCloseApp, tvAcceptPrivacy, tvPrivacyContent, tvPrivacyTitle)

                        val appName: String = getString(com.umeng.umzid.R.string.app_name)
                        val privacyText: String = getString(2131689779)
                        val termUseText: String = getString(2131689781)
                        val privacyContent: String = getString(2131689778, appName, privacyText, termUseText)

                        val titleText: String = getString(2131689780, privacyText, termUseText)
                        tvPrivacyTitle.text = titleText

                        // indexOf gives the first match, so each span covers the first occurrence.
                        // If a phrase is absent, the start is -1 and setSpan throws. An app name
                        // that contains the policy phrase would shift the policy span onto it.
                        val privacyStart: Int = privacyContent.indexOf(privacyText)
                        val privacyEnd: Int = privacyStart + privacyText.length
                        val termUseStart: Int = privacyContent.indexOf(termUseText)
                        val termUseEnd: Int = termUseStart + termUseText.length

                        val spannableString: SpannableString = SpannableString(privacyContent)

                        val userAgreementSpan: UserAgreementSpan = UserAgreementSpan(this)
                        spannableString.setSpan(userAgreementSpan, termUseStart, termUseEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val privacyPolicySpan: PrivacyPolicySpan = PrivacyPolicySpan(this)
                        spannableString.setSpan(privacyPolicySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        tvPrivacyContent.text = spannableString
                        // Without LinkMovementMethod, the two ClickableSpans would not receive
                        // clicks.
                        tvPrivacyContent.movementMethod = LinkMovementMethod.getInstance()

                        // The accept button passes the callback, the dialog and 0 to
                        // DialogClickListener.
                        val acceptClickListener: DialogClickListener = DialogClickListener(callback, dialog, 0)
                        tvAcceptPrivacy.setOnClickListener(acceptClickListener)

                        val rejectClickListener: SplashFinishListener = SplashFinishListener(this)
                        tvCloseApp.setOnClickListener(rejectClickListener)

                        // Throws NullPointerException if the dialog has no container.
                        dialog.container!!.addView(rootLayout)

                        // Back presses and outside touches are both ignored, so only the two
                        // buttons can close the dialog.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        return
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(missingId)
        )
    }

    override fun onMain() {
        lifecycleScope.launch {
            // lifecycleScope cancels the delay if the activity is destroyed first. In that case
            // neither MainActivity nor the pay page opens.
            delay(3000L)
            val intent: Intent = Intent(this@SplashActivity, MainActivity::class.java)
            this@SplashActivity.startActivity(intent)
            // The pay page opens right after MainActivity starts, with source "splash". finish
            // then removes the splash screen from the back stack.
            VipManager.openPayPage(this@SplashActivity, "splash", null)
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG_SPLASH = 0
    }
}
