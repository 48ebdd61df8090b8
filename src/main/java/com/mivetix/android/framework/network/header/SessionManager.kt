/*
 * Manages the app's encryption session: a standard SQCipher is built at construction, and a second
 * cipher is tracked through status. Each SQCipher pairs a KeysStorage with a Cipher from
 * MasterKeyCipher, and the Cipher's mode and IV depend on whether the storage already holds a key.
 * The second cipher is opened either without biometrics, reusing the standard key storage, or with
 * biometrics from a cipher the caller supplies; closeSession drops it.
 */
package com.mivetix.android.framework.network.header

import android.security.keystore.KeyPermanentlyInvalidatedException
import com.mivetix.android.framework.bugReport.domain.BugReportRepositoryInterface
import com.mivetix.android.framework.common.session.MasterKeyCipher
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.data.KeysStorage
import com.mivetix.android.framework.extension.decodeBase64
import com.mivetix.android.framework.extension.encodeBase64
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import java.security.KeyStoreException
import javax.crypto.Cipher

class SessionManager(
    private val credentialsStorage: CredentialsStorage,
    private val standardKeysStorage: KeysStorage,
    private val bugReportRepository: BugReportRepositoryInterface
) {

    enum class Status {
        CLOSED, STANDARD, SECURE
    }

    private var secureCipher: SQCipher? = null
    /**
     * Assigned once in init; building it runs closeSession first, so a new manager starts CLOSED
     * with no secure cipher.
     */
    val standardCipher: SQCipher
    var status: Status = Status.CLOSED
        private set

    fun getSecureCipher(): SQCipher? {
        return secureCipher
    }

    init {
        standardCipher = startStandardSession()
    }

    /**
     * True only for the WITH_BIOMETRICS persistence type while no biometric cipher is set, so a
     * STANDARD session still needs authentication.
     */
    val needAuthentication: Boolean
        get() = credentialsStorage.persistenceType == LoginPersistenceTypeEntity.WITH_BIOMETRICS && status != Status.SECURE

    fun startSessionWithoutBiometrics() {
        // Does nothing unless the session is closed with no secure cipher, so it never overwrites
        // a biometric session.
        if (secureCipher == null && status == Status.CLOSED) {
            secureCipher = startStandardSession()
            status = Status.STANDARD
        }
    }

    fun startSessionWithBiometrics(secureCipher: SQCipher) {
        this.secureCipher = secureCipher
        status = Status.SECURE
    }

    fun closeSession() {
        secureCipher = null
        status = Status.CLOSED
    }

    private fun startStandardSession(): SQCipher {
        closeSession()
        val masterKeyCipher = MasterKeyCipher(
            false
        ) { exception: Exception -> bugReportRepository.sendException(exception) }
        val cipher = getCipher(masterKeyCipher, standardKeysStorage)
        return SQCipher(
            standardKeysStorage,
            cipher
        ) { exception: Exception -> bugReportRepository.sendException(exception) }
    }

    private fun getCipher(cipher: MasterKeyCipher, storage: KeysStorage): Cipher {
        return try {
            // An existing key is opened with its stored IV; a new key stores the IV it generates.
            val mode: Int = if (storage.hasKey) {
                Cipher.DECRYPT_MODE
            } else {
                Cipher.ENCRYPT_MODE
            }
            val decodedIv = storage.iv.decodeBase64()
            val iv: ByteArray? = if (storage.hasKey) decodedIv else null
            val resultCipher = cipher.getCipher(mode, iv)
            // A null IV means encrypt mode, so the IV the cipher generated is saved for later
            // decryption.
            if (iv == null) {
                val newIv = resultCipher.iv
                storage.iv = newIv.encodeBase64()
            }
            resultCipher
        } catch (e: KeyPermanentlyInvalidatedException) {
            cipherWithNewKey(cipher, storage)
        } catch (e: KeyStoreException) {
            cipherWithNewKey(cipher, storage)
        }
    }

    private fun cipherWithNewKey(cipher: MasterKeyCipher, storage: KeysStorage): Cipher {
        val resultCipher = cipher.getCipher(Cipher.ENCRYPT_MODE, null)
        // The generated IV replaces the stored one before removeKey is called on the storage.
        storage.iv = resultCipher.iv.encodeBase64()
        storage.removeKey()
        return resultCipher
    }
}
