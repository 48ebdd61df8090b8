package com.mivetix.payments.domain.extension

import java.util.Locale

private val SUPPORTED_LANGUAGES = listOf("de", "fr", "it", "en")
private const val DEFAULT_LANGUAGE = "en"

/**
 * The device language when it is one of de, fr, it and en, else en.
 */
fun Locale.getDeviceLanguageOrDefault(): String =
    language.lowercase().takeIf { it in SUPPORTED_LANGUAGES } ?: DEFAULT_LANGUAGE
