/*
 * Shows the Pulse disclaimer as HTML in a web view, optionally with a Facebook section, and
 * reports the user's choice through two callbacks. newInstance stores the Facebook flag in the
 * arguments. onCreateDialog builds an alert around the inflated layout and fills it through
 * onViewCreated. onClick runs the matching callback and then dismisses the dialog.
 */
package com.mivetix.android.framework.pulse.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R

/**
 * This fragment displays the Pulse disclaimer, with the Facebook part when requested
 */
class PulseDisclaimerFragment : DialogFragment(), DialogInterface.OnClickListener {
    var onAcceptClosure: Runnable? = null
    var onCancelClosure: Runnable? = null

    init {
        // The fragment shows as a dialog only on two-pane layouts.
        showsDialog = Mivetix.getInstance().hasTwoPanes()
    }

    companion object {
        private const val EXTRA_IS_FACEBOOK = "com.mivetix.android.framework.pulse.extra.is_facebook"

        /**
         * onViewCreated reads the arguments with !!, so instances must come from here.
         */
        fun newInstance(isFacebook: Boolean): PulseDisclaimerFragment {
            val fragment = PulseDisclaimerFragment()
            val arguments = Bundle().apply {
                putBoolean(EXTRA_IS_FACEBOOK, isFacebook)
            }

            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.sq_fragment_disclaimer, null)

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.sq_disclaimer)
        builder.setView(rootView)
        builder.setPositiveButton(R.string.sq_accept, this)
        builder.setNegativeButton(R.string.sq_cancel, this)

        // Called by hand so the web view gets its text before the dialog is shown.
        onViewCreated(rootView, savedInstanceState)

        return builder.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var text = getString(R.string.sq_pulse_disclaimer_header)

        // The text is joined in this order: header, optional Facebook part, main disclaimer. The
        // result is loaded as raw HTML.
        if (arguments!!.getBoolean(EXTRA_IS_FACEBOOK, false)) {
            text += getString(R.string.sq_pulse_disclaimer_facebook)
        }

        text += getString(R.string.sq_pulse_disclaimer)

        view?.findViewById<WebView>(R.id.web_view)?.apply {
            loadData("<body>$text</body>", "text/html; charset=utf-8", "UTF-8")
        }
    }

    /**
     * Any button other than positive, which here is Cancel, runs the cancel callback. Either
     * callback may be null.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onAcceptClosure?.run()
        } else {
            onCancelClosure?.run()
        }

        dialog?.dismiss()
    }
}
