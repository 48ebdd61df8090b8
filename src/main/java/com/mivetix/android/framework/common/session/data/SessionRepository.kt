/*
 * Connects session state in a SessionDataSource with ciphers built from MasterKeyCipher. The
 * session status and the secure session cipher are read as flows from the data source and written
 * back through it. Ciphers use one of two KeysStorage instances: the standard path needs no key
 * authentication, and the secure path sets isKeyAuthenticationRequired. Errors are sent to the bug
 * report repository.
 */
package com.mivetix.android.framework.common.session.data

import android.security.keystore.KeyPermanentlyInvalidatedException

import com.mivetix.android.framework.bugReport.domain.BugReportRepositoryInterface
import com.mivetix.android.framework.common.session.MasterKeyCipher
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.data.datasource.SessionDataSource
import com.mivetix.android.framework.common.session.data.model.SessionStatusDto
import com.mivetix.android.framework.common.session.domain.SessionRepositoryInterface
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity
import com.mivetix.android.framework.extension.decodeBase64
import com.mivetix.android.framework.extension.encodeBase64

import java.security.KeyStoreException

import javax.crypto.Cipher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class SessionRepository(
  private val sessionDataSource: SessionDataSource,
  private val standardKeysStorage: KeysStorage,
  private val secureKeysStorage: KeysStorage,
  private val keyguardManager: KeyguardManager,
  private val bugReportRepository: BugReportRepositoryInterface,
) : SessionRepositoryInterface {

  override val sessionStatus: Flow<SessionStatusEntity>
    get() = sessionDataSource.getSessionStatus().map { it.toEntity() }

  override fun setSessionStatus(sessionStatus: SessionStatusEntity) {
    sessionDataSource.setSessionStatus(SessionStatusDto.fromEntity(sessionStatus))
  }

  override val secureSessionCipher: Flow<SQCipher?>
    get() = sessionDataSource.getSecureSessionCipher()

  override fun setSecureSessionCipher(secureSQCipher: SQCipher?) {
    sessionDataSource.setSecureSessionCipher(secureSQCipher)
  }

  /**
   * Computed on each access, so every read builds a new MasterKeyCipher and SQCipher. When
   * standardKeysStorage has no key yet, a read can also write the IV into it.
   */
  override val standardSQCipher: SQCipher
    get() {
    val masterKeyCipher =
      MasterKeyCipher(
        isKeyAuthenticationRequired = false,
        sendError = { throwable -> bugReportRepository.sendException(throwable) },
      )
    val cipher = getCipher(masterKeyCipher, standardKeysStorage)

    return SQCipher(standardKeysStorage, cipher) { throwable ->
      bugReportRepository.sendException(throwable)
    }
  }

  /**
   * Same setup as standardSQCipher, but with isKeyAuthenticationRequired = true and
   * secureKeysStorage. getSecureSQCipher wraps a cipher passed in by the caller, using the same
   * storage.
   */
  override fun generateCipher(): Cipher {
    val masterKeyCipher =
      MasterKeyCipher(
        isKeyAuthenticationRequired = true,
        sendError = { throwable -> bugReportRepository.sendException(throwable) },
      )

    return getCipher(masterKeyCipher, secureKeysStorage)
  }

  override fun getSecureSQCipher(biometricsCipher: Cipher) = SQCipher(
    keysStorage = secureKeysStorage,
    cipher = biometricsCipher,
  ) { throwable ->
    bugReportRepository.sendException(throwable)
  }

  override val isDeviceSecure: Boolean
    get() = keyguardManager.isDeviceSecure

  /**
   * The status goes to CLOSED first, then the secure cipher is cleared to null.
   */
  override fun closeSession() {
    setSessionStatus(SessionStatusEntity.CLOSED)
    setSecureSessionCipher(null)
  }

  /**
   * Picks the mode from storage.hasKey. With a stored key it decrypts using the stored IV after
   * Base64 decoding. Without one it encrypts with a null IV and lets the new cipher produce its
   * own IV.
   */
  private fun getCipher(cipher: MasterKeyCipher, storage: KeysStorage): Cipher {
    return try {
      val cipherMode: Int = if (storage.hasKey) {
        Cipher.DECRYPT_MODE
      } else {
        Cipher.ENCRYPT_MODE
      }
      val iv: ByteArray? = if (storage.hasKey) {
        storage.iv.decodeBase64()
      } else {
        null
      }

      val innerCipher = cipher.getCipher(cipherMode, iv)
      // Only the encrypt branch saves its IV, Base64-encoded. In decrypt mode the stored IV stays
      // as it is.
      if (iv == null) {
        storage.iv = innerCipher.iv.encodeBase64()
      }
      innerCipher
    } catch (ex: KeyPermanentlyInvalidatedException) {
      bugReportRepository.sendLog("Key Invalidated!")
      bugReportRepository.sendException(ex)
      cipherWithNewKey(cipher, storage)
    } catch (ex: KeyStoreException) {
      bugReportRepository.sendLog("Keystore exception")
      bugReportRepository.sendException(ex)
      cipherWithNewKey(cipher, storage)
    }
  }

  /**
   * Always uses encrypt mode with a null IV. The fresh IV overwrites storage.iv before
   * storage.removeKey() is called.
   */
  private fun cipherWithNewKey(cipher: MasterKeyCipher, storage: KeysStorage): Cipher {
    val innerCipher = cipher.getCipher(Cipher.ENCRYPT_MODE, null)
    storage.iv = innerCipher.iv.encodeBase64()
    storage.removeKey()
    return innerCipher
  }
}
