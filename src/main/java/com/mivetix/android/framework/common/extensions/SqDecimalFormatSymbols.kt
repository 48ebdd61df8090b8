/*
 * Supplies decimal format symbols for the default locale, but uses a period as the decimal
 * separator and an apostrophe for grouping when the default locale tag is exactly fr-CH.
 */
package com.mivetix.android.framework.common.extensions

import java.text.DecimalFormatSymbols
import java.util.Locale

class SqDecimalFormatSymbols : DecimalFormatSymbols() {
    init {
        if (Locale.getDefault().toLanguageTag() == FR_CH_LANGUAGE_TAG) {
            decimalSeparator = FR_CH_DECIMAL_SEPARATOR
            groupingSeparator = FR_CH_GROUPING_SEPARATOR
        }
    }

    private companion object {
        private const val FR_CH_LANGUAGE_TAG = "fr-CH"

        private const val FR_CH_DECIMAL_SEPARATOR = '.'
        private const val FR_CH_GROUPING_SEPARATOR = '\''
    }
}
