/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding, and hashes them with
 * SHA-256. Keys and IVs arrive as hex strings and are decoded to bytes. The key's decoded length
 * picks the AES key size. Encryption output and hashes are uppercase hex.
 */
package com.mivetix.android.extension

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Decrypted bytes become a String using the platform default charset.
 */
fun ByteArray.aes256decrypt(key: String, iv: String) = String(buildCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(this))

fun ByteArray.aes256encrypt(key: String, iv: String) = buildCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(this)
        .fold(StringBuilder()) { builder, byte -> builder.append("%02X".format(byte)) }.toString()

/**
 * The digest is 32 bytes, giving 64 uppercase hex characters.
 */
fun ByteArray.sha256() = toByteString(0, size).sha256().hex().uppercase()

private fun buildCipher(cipherMode: Int, key: String, iv: String): Cipher {
    val keySpec = SecretKeySpec(key.hexToByte(), "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // CBC needs a 16-byte IV, so iv must be 32 hex characters or init throws.
    val ivParameterSpec = IvParameterSpec(iv.hexToByte())

    cipher.init(cipherMode, keySpec, ivParameterSpec)

    return cipher
}
