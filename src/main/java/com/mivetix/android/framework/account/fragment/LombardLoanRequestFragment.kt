package com.mivetix.android.framework.account.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows no UI of its own; it only sends the loan request and reports the outcome.
 */
class LombardLoanRequestFragment : Fragment(), Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        } else {
            // Receivers registered for this action reload the account overview.
            val refreshAccountOverview = Intent("com.mivetix.android.framework.account.intent.refresh_account_overview")
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(refreshAccountOverview) }
        }
    }


    /**
     * The request is sent in onResume, once: the arguments keep that it went out, so a later resume
     * or a re-creation of the fragment does not send it again.
     */
    override fun onResume() {
        super.onResume()
        if (arguments!!.getBoolean(EXTRA_SENT)) return
        arguments!!.putBoolean(EXTRA_SENT, true)
        // A missing extra sends the request with no parameters.
        val parameters = arguments!!.getSerializable(EXTRA_PARAMETERS) as Map<String, String>? ?: emptyMap()
        Services.account(AccountServices::class.java).requestLombardLoan(parameters).enqueue(this)
    }

    companion object {

        /**
         * Serializable map extra holding the parameters to provide for the lombard loan request call
         */
        private const val EXTRA_PARAMETERS = "com.mivetix.android.framework.account.extra.parameters"

        /**
         * Boolean argument set once the lombard loan request call went out
         */
        private const val EXTRA_SENT = "com.mivetix.android.framework.account.extra.sent"

        @JvmStatic
        fun newInstance(parameters: Map<String, String>?): LombardLoanRequestFragment {

            val fragment = LombardLoanRequestFragment()

            val args = Bundle()
            // Copied into a HashMap so the Bundle holds a Serializable value; null becomes an
            // empty map.
            val serializableParameters = HashMap(parameters ?: emptyMap())
            args.putSerializable(EXTRA_PARAMETERS, serializableParameters)
            fragment.arguments = args
            return fragment
        }
    }

}
