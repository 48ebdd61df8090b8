package com.mivetix.android.framework.login.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable in each language the app ships.
 */
@Preview(name = "English", locale = "en")
@Preview(name = "German", locale = "de")
@Preview(name = "French", locale = "fr")
@Preview(name = "Italian", locale = "it")
annotation class PreviewLocales
