/*
 * Checks that an all-digit string ends in the check digit computed from the digits before it. The
 * check digit comes from walking those digits through a fixed ten-entry table, rotated at each
 * step by the previous result.
 */
package com.mivetix.payments.domain.qr.checksum

import com.mivetix.payments.domain.extension.isStrictAlphaNumeric

/**
 * [Mod10Checksum] calculate the checksum based on Mod10 algorithm
 */
class Mod10Checksum {
    companion object {
        private val CIPHER = listOf(0, 9, 4, 6, 8, 2, 7, 1, 3, 5)

        fun validate(input: String): Boolean {
            // The digits-only test lets digitToInt run without throwing. A single digit is checked
            // against an empty prefix, whose checksum is 0, so "0" passes.
            return isStrictAlphaNumeric(input) && !input.isBlank() && input.all { it in '0'..'9' } &&
                input.last().digitToInt() == calculateChecksum(input.substring(0, input.lastIndex))
        }

        private fun calculateChecksum(input: String): Int {
            var result = 0
            for (char in input.indices) {
                // Example: prefix "1" starts unrotated, giving CIPHER[1] = 9, then (10 - 9) % 10 =
                // 1, so "11" is valid.
                result = getRotatedCipher(result)[input[char].digitToInt()]
            }
            // The % 10 maps a result of 0 to check digit 0 rather than 10.
            return (10 - result) % 10
        }

        private fun getRotatedCipher(rotations: Int): List<Int> {
            return if (rotations == 0 || rotations >= CIPHER.size) {
                CIPHER
            } else {
                val prefix = CIPHER.subList(0, rotations)
                CIPHER.subList(rotations, CIPHER.size) + prefix
            }
        }
    }
}
