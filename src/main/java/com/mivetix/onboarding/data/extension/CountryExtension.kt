package com.mivetix.onboarding.data.extension

import java.util.Locale

/**
 * The country name of an ISO 3166 code ("CH") in the device language, e.g. "Switzerland". An
 * unknown code gives the code itself.
 */
fun String.toLocalizedCountryLabel(): String =
    Locale("", this).displayCountry.ifBlank { this }
