/*
 * Context readers shared by the device sources. Version data comes from the package manager;
 * locale and night mode come from the current configuration.
 */
package com.mivetix.android.framework.device.data.dataSource

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** Reads of this installation shared by the fake and real device data sources. */
internal fun Context.packageInfoOrNull(): PackageInfo? = try {
    packageManager.getPackageInfo(packageName, 0)
} catch (exception: PackageManager.NameNotFoundException) {
    // A missing package gives null, so both version readers return an empty string.
    null
}

internal fun Context.appVersionName(): String = packageInfoOrNull()?.versionName.orEmpty()

internal fun Context.appVersionCode(): String =
    packageInfoOrNull()?.let { PackageInfoCompat.getLongVersionCode(it).toString() }.orEmpty()

/**
 * Returns the configuration's first locale; an empty list falls back to the JVM default.
 */
internal fun Context.appLocale(): Locale =
    ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

/**
 * UI_MODE_NIGHT_UNDEFINED counts as not dark.
 */
internal fun Context.isSystemInNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
