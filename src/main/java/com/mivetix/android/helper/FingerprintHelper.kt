/*
 * Checks whether fingerprint authentication can be offered and starts a scan through
 * FingerprintManagerCompat; readFingerprint repeats none of the checks that canUseFingerprint
 * makes.
 */
package com.mivetix.android.helper

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import android.util.Log

class FingerprintHelper {
  fun canUseFingerprint(context: Context): Boolean {
    val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
    val keyguardManager: KeyguardManager =
      context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    // Below API 16 the keyguard counts as unsecured, which makes the method return false.
    val isKeyguardSecure = if (Build.VERSION.SDK_INT >= 16)
      keyguardManager.isKeyguardSecure
    else
      false

    // Checks run in the order hardware, enrollment, keyguard; the first failure is logged, and
    // only when all three pass does the method return true early.
    val message = if (!fingerprintManagerCompat.isHardwareDetected)
      "No fingerprint reader"
    else if (!fingerprintManagerCompat.hasEnrolledFingerprints())
      "No fingerprint registered"
    else if (!isKeyguardSecure)
      "Keyguard not secured"
    else return true

    Log.d("FingerprintHelper", "Can not use fingerprint: $message")
    return false
  }

  fun readFingerprint(context: Context, cancellationSignal: CancellationSignal, callback: FingerprintManagerCompat.AuthenticationCallback) {
    val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
    // No crypto object, zero flags and no handler are passed, so results arrive only through
    // callback.
    fingerprintManagerCompat.authenticate(null, 0, cancellationSignal, callback, null)
  }
}
