/*
 * Context helpers that build the file provider authority, check runtime permissions and open an
 * app's system settings page.
 */
package com.mivetix.onboarding.misnap.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider"

/**
 * Built from the application package name: for example, com.example.app gives
 * com.example.app.fileprovider. It must match the authority the provider is declared with.
 */
internal fun Context.getProviderAuthority() =
    "${applicationContext.packageName}$FILE_PROVIDER_AUTHORITY_SUFFIX"

internal fun Context.isPermissionGranted(permission: String): Boolean =
    ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


/**
 * Opens the system details screen for the given package. NEW_TASK lets it start from a context
 * that is not an activity.
 */
internal fun Context.gotoAppDetailsSettings(packageName: String) {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        data = Uri.parse("package:$packageName")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
