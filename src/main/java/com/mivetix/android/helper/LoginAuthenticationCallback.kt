/*
 * Handles fingerprint results on the login screen: success reuses the stored credentials as a bank
 * login and resumes Mivetix, or asks for a manual login when none are stored; help text becomes a
 * toast, while errors and failures are only logged.
 */
package com.mivetix.android.helper

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.appcompat.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.Toast
import com.mivetix.android.R
import com.mivetix.android.fragment.LoginFragment
import com.mivetix.android.framework.Mivetix

class LoginAuthenticationCallback(private val fragment: LoginFragment) :
  FingerprintManagerCompat.AuthenticationCallback() {

  override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
    val credentialsHolder = CredentialsHolder.getInstance()
    credentialsHolder.loadPassword()

    if (credentialsHolder.hasCredentials()) {
      // The stored username and password are saved again, now with login type BANK.
      credentialsHolder.setCredentials(CredentialsHolder.LoginType.BANK, credentialsHolder.username, credentialsHolder.password)

      // The fragment is dismissed only when it is shown as a dialog.
      if (fragment.showsDialog) {
        fragment.dismiss()
      }
      Mivetix.getInstance().resume()
    } else {
      informManualLoginRequired()
    }
  }

  override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
    Log.d("AuthenticationCallback", "Error - code: $errorCode, message: $errString")
  }

  override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
    Log.d("AuthenticationCallback", "Help - code: $helpCode, message: $helpString")

    // Blank help text, or a detached fragment with a null context, shows no toast.
    if (helpString.isNotBlank() && fragment.context != null) {
      Toast.makeText(fragment.context, helpString, Toast.LENGTH_LONG).show()
    }
  }

  override fun onAuthenticationFailed() {
    Log.d("AuthenticationCallback", "Failed")
  }

  private fun informManualLoginRequired() {
    val fingerprintHelp = fragment.fingerprintHelp
    fingerprintHelp?.visibility = View.GONE

    // With a null context the hint is still hidden, but no dialog appears.
    fragment.context?.let {
      AlertDialog.Builder(it)
        .setMessage(R.string.fingerprint_manual_login)
        .setPositiveButton(R.string.sq_ok, null)
        .show()
    }
  }
}
