package com.mivetix.onboarding.presentation.extension

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.mivetix.onboarding.misnap.ui.MisnapCaptureActivity
import com.mivetix.onboarding.misnap.ui.settings.MisnapCaptureSettings

/**
 * The pictures a MisnapCaptureActivity result holds, with the document type of the capture; null
 * when the result carries no capture settings.
 */
fun Intent.getMisnapResult(): Pair<List<Uri>, String>? {
    val settings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(MISNAP_CAPTURE_SETTINGS, MisnapCaptureSettings::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(MISNAP_CAPTURE_SETTINGS)
    } ?: return null
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    val uris = getSerializableExtra(MisnapCaptureActivity.RESULT_URI_LIST_DATA) as? ArrayList<Uri>
    return uris.orEmpty() to settings.documentType
}

@JvmName("getMisnapResultOf")
fun getMisnapResult(data: Intent): Pair<List<Uri>, String>? = data.getMisnapResult()

private const val MISNAP_CAPTURE_SETTINGS = "MISNAP_CAPTURE_SETTINGS"
