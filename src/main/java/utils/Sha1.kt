/*
 * Hashes a string with SHA-1 over its ISO-8859-1 bytes and renders the digest as lowercase hex,
 * two characters per byte.
 */
package utils

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val SHA1_ALGORITHM = "SHA-1"

private const val SHA1_CHARSET = "iso-8859-1"

/**
 * Masking with 0xF after ushr drops the sign extension of negative bytes, so byte -1 yields "ff".
 */
fun ByteArray.toHexString(): String =
    joinToString("") { byte ->
        val upper = (byte.toInt() ushr 4) and 0xF
        val lower = byte.toInt() and 0xF

        val upperChar = if (upper in 0..9) {
            ('0' + upper).toChar()
        } else {
            ('a' + (upper - 10)).toChar()
        }
        val lowerChar = if (lower in 0..9) {
            ('0' + lower).toChar()
        } else {
            ('a' + (lower - 10)).toChar()
        }
        upperChar.toString() + lowerChar.toString()
    }

@Throws(NoSuchAlgorithmException::class)
fun String.sha1(): String {
    val charset = Charset.forName(SHA1_CHARSET)
    // Characters above U+00FF cannot be encoded in ISO-8859-1 and are replaced before hashing.
    val bytes = this.toByteArray(charset)
    return MessageDigest.getInstance(SHA1_ALGORITHM)
        .digest(bytes)
        .toHexString()
}
