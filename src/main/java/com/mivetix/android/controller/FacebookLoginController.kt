/*
 * Signs in to Pulse with a Facebook token and, if needed, asks the user to accept a disclaimer
 * first. login posts the token; a successful empty reply opens the disclaimer dialog, and a
 * non-empty reply is parsed as the Pulse user. Accepting the disclaimer sends a second request
 * whose PulseUser result ends the login the same way. A successful path stores the user in
 * MivetixPulse and resumes Mivetix. Failures report back through the optional LoginFragment's
 * cancelLogin; with no fragment they are silently dropped.
 */
package com.mivetix.android.controller

import android.util.Log

import com.mivetix.android.fragment.LoginFragment
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.fragment.PulseDisclaimerFragment
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.FacebookLoginService

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class FacebookLoginController(private val loginFragment: LoginFragment?) {
    fun login(facebookToken: String) {
        // The token is sent as the raw text/plain request body, not as JSON.
        val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), facebookToken)
        val service = Services.pulse(FacebookLoginService::class.java)

        service.login(requestBody).enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                loginFragment?.cancelLogin(t.message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val body = response.body()?.string() ?: ""

                    // An empty body means the user has not accepted the Pulse disclaimer yet
                    if (body.isEmpty()) {
                        showDisclaimer(facebookToken)
                    } else {
                        val user = Services.gson.fromJson<PulseUser>(body, PulseUser::class.java)

                        MivetixPulse.setPulseUser(user)
                        Mivetix.getInstance().resume()
                    }
                } else {
                    val errorMessage = NetworkRequestHelper.getInstance().convertResponse(response.errorBody(), ErrorMessage::class.java)
                    // The `!!` only runs when the message is non-blank, which implies errorMessage
                    // is non-null. A blank server message falls back to the HTTP reason phrase,
                    // giving for example "#401: Unauthorized".
                    val message = errorMessage?.message.let { if (it.isNullOrBlank()) response.message() else errorMessage!!.message }

                    loginFragment?.cancelLogin(String.format("#%d: %s", response.code(), message))
                }
            }
        })
    }

    private fun showDisclaimer(facebookToken: String) {
        // With no fragment there is nowhere to show the dialog, so the login simply stops here.
        val loginFragment = this.loginFragment ?: return

        val disclaimerFragment = PulseDisclaimerFragment.newInstance(true)
        disclaimerFragment.onAcceptClosure = Runnable { userAcceptedDisclaimer(facebookToken) }
        // Cancelling reports no message, so the fragment gets null rather than an error text.
        disclaimerFragment.onCancelClosure = Runnable { loginFragment.cancelLogin(null) }

        try {
            disclaimerFragment.show(loginFragment.childFragmentManager, "disclaimer")
        } catch (e: IllegalStateException) {
            Log.d("FacebookLoginController", "Unable to display the Pulse disclaimer")
        }
    }

    private fun userAcceptedDisclaimer(facebookToken: String) {
        Services.pulse(FacebookLoginService::class.java).acceptDisclaimer(facebookToken).enqueue(object : Callback<PulseUser> {

            override fun onFailure(call: Call<PulseUser>, t: Throwable) {
                loginFragment?.cancelLogin(t.message)
            }

            override fun onResponse(call: Call<PulseUser>, response: Response<PulseUser>) {
                // Retrofit gives a null body for a non-2xx response, so server errors also end in
                // cancelLogin(null).
                val user = response.body()

                if (user == null) {
                    loginFragment?.cancelLogin(null)
                } else {
                    MivetixPulse.setPulseUser(user)
                    Mivetix.getInstance().resume()
                }
            }
        })
    }
}
