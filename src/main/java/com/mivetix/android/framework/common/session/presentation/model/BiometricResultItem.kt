/*
 * Outcomes of a biometric prompt; only Success carries data, the cipher returned after
 * authentication.
 */
package com.mivetix.android.framework.common.session.presentation.model

import javax.crypto.Cipher

sealed interface BiometricResultItem {
    object NoBiometrics : BiometricResultItem

    object Cancelled : BiometricResultItem

    object Error : BiometricResultItem

    data class Success(val cipher: Cipher) : BiometricResultItem
}
