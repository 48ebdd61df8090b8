/*
 * Encrypts strings with AES/CBC under a 32-byte key that KeysStorage holds only in wrapped form.
 * The constructor unwraps the stored key with the supplied Cipher. When there is no stored key or
 * it is rejected, the constructor generates a random key and stores it wrapped. encrypt and
 * decrypt then share that key, each building its own Cipher per call.
 */
package com.mivetix.android.framework.common.session

import com.mivetix.android.framework.common.session.data.KeysStorage
import com.mivetix.android.framework.extension.decodeBase64
import com.mivetix.android.framework.extension.encodeBase64
import java.security.InvalidKeyException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SQCipher(keysStorage: KeysStorage, cipher: Cipher, private val onException: (Exception) -> Unit) {

  /**
   * A rejected key is deleted before a new one replaces it, so data encrypted under the old key no
   * longer decrypts.
   */
  private val key: ByteArray = if (keysStorage.hasKey) {
    try {
      getSecretKey(keysStorage, cipher)
    } catch (exception: InvalidKeyException) {
      onException(exception)
      keysStorage.removeKey()
      null
    }
  } else {
    null
  } ?: generateSecretKey().apply { putSecretKey(cipher, keysStorage, this) }

  /**
   * A random IV per call makes equal inputs encrypt differently; decrypt reads the first 16 bytes
   * back as that IV.
   */
  fun encrypt(data: String): String {
    val iv = generateIv()
    // The IV is prepended to the encrypted payload
    return getCipher(Cipher.ENCRYPT_MODE, iv).run { doFinal(data.toByteArray()) }
      .let { iv + it }
      .encodeBase64()
  }

  fun decrypt(cryptData: String): String {

    val iv: ByteArray
    val payload: ByteArray

    decodeBase64(cryptData).also {
      // Input under 16 decoded bytes cannot hold an IV, so it is returned as given rather than
      // decrypted.
      if (it.size < IV_SIZE_BITS) {
        return cryptData
      }
      iv = extractIv(it)
      payload = extractEncryptedData(it)
    }

    // A padding failure, as from a wrong key, yields an empty string; IllegalBlockSizeException
    // still propagates to the caller.
    return try {
      getCipher(Cipher.DECRYPT_MODE, iv).doFinal(payload)?.let {
        String(it)
      } ?: ""
    } catch (e: BadPaddingException) {
      ""
    }
  }

  private fun getCipher(mode: Int, iv: ByteArray): Cipher = Cipher.getInstance(CIPHER_TRANSFORMATION).apply {
    init(mode, SecretKeySpec(key, TRANSFORMATION), IvParameterSpec(iv))
  }

  /**
   * Unwrap failures report through onException and remove the stored key; a missing or non-32-byte
   * result becomes InvalidKeyException for the key initializer to catch.
   */
  private fun getSecretKey(storage: KeysStorage, cipher: Cipher): ByteArray {

    val encryptedKey: ByteArray? = storage.encryptedKey?.let {
      try {
        cipher.doFinal(decodeBase64(it))
      } catch (e: IllegalBlockSizeException) {
        onException(e)
        storage.removeKey()
        null
      } catch (e: BadPaddingException) {
        onException(e)
        storage.removeKey()
        null
      }
    }

    return encryptedKey
      ?.takeIf { it.isSpecSizeConform() }
      ?: throw InvalidKeyException("invalid key")
  }

  private fun generateSecretKey(): ByteArray = ByteArray(KEY_SIZE_BITS / 8).apply {
    SecureRandom().nextBytes(this)
  }

  private fun putSecretKey(cipher: Cipher, keysStorage: KeysStorage, secretKey: ByteArray) {
    val encryptedKey = cipher.doFinal(secretKey)
    keysStorage.encryptedKey = encryptedKey.encodeBase64()
  }

  private fun ByteArray.isSpecSizeConform() = size * 8 == KEY_SIZE_BITS

  private fun extractIv(data: ByteArray) = data.sliceArray(0 until IV_SIZE_BITS)

  private fun extractEncryptedData(data: ByteArray) = data.sliceArray(IV_SIZE_BITS..data.lastIndex)

  private fun generateIv(): ByteArray = SecureRandom().let {
    ByteArray(IV_SIZE_BITS).apply { it.nextBytes(this) }
  }

  companion object {
    private const val KEY_SIZE_BITS = 256
    /**
     * 256 / 16 = 16, used as a byte count for the IV, which is one AES block.
     */
    private const val IV_SIZE_BITS = KEY_SIZE_BITS / 16

    private const val TRANSFORMATION = "AES"
    private const val CIPHER_TRANSFORMATION = "$TRANSFORMATION/CBC/PKCS7Padding"
  }
}
