package com.mivetix.cards.domain.helper

object PinCodeValidator {
    private const val EMPTY = ""
    private const val PIN_CODE_LENGTH = 4

    /**
     * checks if a given input represents a valid pin code or not
     * @param pinCode the input to be tested
     * @return true if the test succeeded, else false
     */
    fun isValid(pinCode: String): Boolean {
        // Only the length is checked, so any four characters pass.
        return pinCode.length == PIN_CODE_LENGTH
    }

    /**
     * Fills each maskTarget in mask with the next pin character in order and copies all other
     * characters. For example, pin "12" with mask "0F1F" gives "0112".
     */
    fun maskPinCode(
        pinCode: String,
        mask: String,
        maskTarget: Char = 'F',
    ): String? {
        // Empty input yields null rather than the bare mask.
        if (pinCode.isEmpty() || mask.isEmpty()) return null

        val result = mask.toMutableList()
        var pinCodePosition = 0
        mask.forEachIndexed { index, char ->
            if (char == maskTarget) {
                result[index] = pinCode[pinCodePosition]
                pinCodePosition++
            } else {
                result[index] = char
            }
        }

        return result.joinToString(EMPTY)
    }
}
