/*
 * Carries translated text plus the source and target language strings returned by translatePost.
 */
package com.mivetix.android.framework.pulse.model

data class PulseTranslation(
  val translation: String,
  val sourceLanguage: String,
  val targetLanguage: String
)
