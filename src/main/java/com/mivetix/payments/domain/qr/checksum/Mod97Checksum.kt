/*
 * Validates an alphanumeric string by the Mod 97-10 scheme. Its first four characters are moved to
 * the end, and each letter becomes a number from 10 upward. The characters are joined into one
 * decimal number, and the string is valid only when that number leaves remainder 1 after division
 * by 97.
 */
package com.mivetix.payments.domain.qr.checksum

import com.mivetix.payments.domain.extension.isStrictAlphaNumeric
import java.math.BigDecimal

/**
 * [Mod97Checksum] validate the checksum based on Mod97(10) algorithm
 */

class Mod97Checksum {

    companion object {
        private const val ROTATIONS = 4
        private const val A_VALUE = 10
        private val MOD = BigDecimal(97)
        private val VALID_CHECKSUM = BigDecimal.ONE

        fun validate(input: String): Boolean {
            return (
                    isStrictAlphaNumeric(input) &&
                            !input.isBlank() &&
                            input.length >= ROTATIONS &&
                            convertToNumber(
                                convertToNumeric(
                                    getRotatedInput(
                                        input
                                    )
                                )
                            ).remainder(MOD).compareTo(VALID_CHECKSUM) == 0
                    )
        }

        private fun convertToNumber(input: List<Int>): BigDecimal {
            // The ZERO fallback leaves remainder 0, so unparsable input fails rather than
            // throwing.
            return input.joinToString("").toBigDecimalOrNull() ?: BigDecimal.ZERO
        }

        private fun getRotatedInput(input: String): String {
            val prefixPart = input.substring(0, ROTATIONS)
            val postfixPart = input.substring(ROTATIONS, input.length)
            // Example: "GB82WEST" becomes "WESTGB82".
            return "$postfixPart$prefixPart"
        }

        private fun convertToNumeric(input: String): List<Int> {
            return input.map { char ->
                if (char in '0'..'9') char.digitToInt() else getUppercaseValue(char) + A_VALUE
            }
        }

        /**
         * Upper- and lower-case letters get the same value.
         */
        private fun getUppercaseValue(char: Char): Int = if (char.isLowerCase()) {
            char.code - 'a'.code
        } else {
            char.code - 'A'.code
        }
    }
}
