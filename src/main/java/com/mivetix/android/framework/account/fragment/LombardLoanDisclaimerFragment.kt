/*
 * Shows the Lombard loan disclaimer in a dialog and reloads it from the account service each time
 * the fragment resumes. The fragment is both the request callback and the DisclaimerView's event
 * listener, wired up in onViewCreated. A normal disclaimer is handed to the view. One that asks
 * for its fallback instead triggers a confirmation offering to open its URL in a browser, or a
 * notice when no browser is supported. Accepting opens the loan request screen with the parsed
 * accept parameters, and refusing only closes the dialog.
 */
package com.mivetix.android.framework.account.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.extension.urlParametersToMap
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.model.Disclaimer
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.view.DisclaimerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LombardLoanDisclaimerFragment : DialogFragment(), DisclaimerView.DisclaimerEventListener, Callback<Disclaimer> {

    companion object {

        @JvmStatic
        fun newInstance(): LombardLoanDisclaimerFragment {
            return LombardLoanDisclaimerFragment()
        }
    }

    /**
     * Obtained once when the fragment is constructed. onResume enqueues the disclaimer request on
     * this instance.
     */
    private val services: AccountServices = Services.account(AccountServices::class.java)

    private var disclaimerView: DisclaimerView? = null

    /**
     * The accept parameter may be null and is passed straight to urlParametersToMap. The request
     * fragment is started before this dialog is dismissed.
     */
    override fun onDisclaimerAccepted(acceptDisclaimerParam: String?, userInputs: Map<String, String?>) {
        val fragment = LombardLoanRequestFragment.newInstance(acceptDisclaimerParam.urlParametersToMap())
        Mivetix.getInstance().startFragment(0, fragment, null)
        dismiss()
    }

    override fun onDisclaimerRefused() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_fragment_lombard_loan_disclaimer, container, false)
    }

    override fun onFailure(call: Call<Disclaimer>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * For a non-success status the helper receives the call and this callback, and nothing is
     * displayed. A null body is ignored.
     */
    override fun onResponse(call: Call<Disclaimer>, response: Response<Disclaimer>) {
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
            return
        }

        response.body()?.let { displayDisclaimer(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each resume enqueues a new request, so returning to the dialog reloads the disclaimer.
        services.lombardLoanDisclaimer.enqueue(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.let {
            disclaimerView = it.findViewById(R.id.disclaimer)
            disclaimerView?.disclaimerEventListener = this@LombardLoanDisclaimerFragment
        }
    }

    /**
     * The disclaimer decides the path. In the fallback case the DisclaimerView is never given the
     * disclaimer.
     */
    private fun displayDisclaimer(disclaimer: Disclaimer) {
        if (disclaimer.shouldUseFallbackDisclaimer()) {
            displayFallbackDisclaimer(disclaimer)
        } else {
            disclaimerView?.disclaimer = disclaimer
        }
    }

    private fun displayFallbackDisclaimer(disclaimer: Disclaimer) {
        // Both dialogs are non-cancelable, so the user must press a button. Yes opens the absolute
        // disclaimer URL with ACTION_VIEW, and No only closes the prompt. In both cases this
        // fragment stays open.
        if (Device.getInstance().supportBrowser()) {
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(R.string.sq_exit_application)
                .setPositiveButton(R.string.sq_yes) { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(disclaimer.getAbsoluteDisclaimerUrl()) }
                    requireContext().startActivity(intent)
                }
                .setNegativeButton(R.string.sq_no, null)
                .show()
        } else {
            // Without browser support the user gets only an information message and no way to
            // reach the disclaimer URL.
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle(R.string.sq_information)
                .setMessage(R.string.sq_no_web_browser)
                .setPositiveButton(R.string.sq_ok, null)
                .show()
        }
    }
}
