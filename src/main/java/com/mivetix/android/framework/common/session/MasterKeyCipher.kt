package com.mivetix.android.framework.common.session

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Gives ciphers on the app's master key, an AES key kept in the Android key store. They wrap and
 * unwrap the keys of [SQCipher]. With [isKeyAuthenticationRequired], the key is a separate one that
 * can only be used after a biometric authentication.
 */
class MasterKeyCipher(
    private val isKeyAuthenticationRequired: Boolean,
    private val sendError: (Exception) -> Unit,
) {
    private val alias = if (isKeyAuthenticationRequired) SECURE_KEY_ALIAS else STANDARD_KEY_ALIAS

    /**
     * ENCRYPT_MODE with a null [iv] creates the master key when needed, or a new one when the old
     * one was invalidated, and the cipher picks a fresh IV. Other calls need the key and the IV it
     * was used with: without a key this throws KeyStoreException, and an invalidated key throws
     * KeyPermanentlyInvalidatedException.
     */
    fun getCipher(mode: Int, iv: ByteArray?): Cipher {
        val keyStore = try {
            KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        } catch (exception: Exception) {
            sendError(exception)
            throw exception as? KeyStoreException ?: KeyStoreException(exception)
        }
        val cipher = Cipher.getInstance(TRANSFORMATION)

        if (mode == Cipher.ENCRYPT_MODE && iv == null) {
            try {
                cipher.init(mode, getKey(keyStore) ?: generateKey())
            } catch (exception: KeyPermanentlyInvalidatedException) {
                sendError(exception)
                keyStore.deleteEntry(alias)
                cipher.init(mode, generateKey())
            }
        } else {
            val key = getKey(keyStore) ?: throw KeyStoreException("No master key $alias")
            if (iv == null) {
                cipher.init(mode, key)
            } else {
                cipher.init(mode, key, GCMParameterSpec(TAG_LENGTH_BITS, iv))
            }
        }
        return cipher
    }

    private fun getKey(keyStore: KeyStore): SecretKey? = keyStore.getKey(alias, null) as? SecretKey

    private fun generateKey(): SecretKey {
        val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE_BITS)
            // The same IV is used again to unwrap the stored key.
            .setRandomizedEncryptionRequired(false)
            .setUserAuthenticationRequired(isKeyAuthenticationRequired)
            .apply { if (isKeyAuthenticationRequired) setInvalidatedByBiometricEnrollment(true) }
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            .apply { init(spec) }
            .generateKey()
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val STANDARD_KEY_ALIAS = "sq_master_key"
        const val SECURE_KEY_ALIAS = "sq_master_key_secure"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_SIZE_BITS = 256
        const val TAG_LENGTH_BITS = 128
    }
}
