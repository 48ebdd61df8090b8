package com.mivetix.android.framework.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.mivetix.android.framework.extension.toHeader

/**
 * Facts about the device and the app that requests send as headers.
 */
class Device(private val context: Context) {

    /** The app's version name, "" when the package cannot be read. */
    val versionName: String
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (exception: PackageManager.NameNotFoundException) {
            ""
        }

    val model: String
        get() = Build.MODEL.orEmpty()

    val osVersion: String
        get() = Build.VERSION.RELEASE.orEmpty()

    /**
     * The name the user gave the device (the model when there is none), reduced to the characters
     * a header may carry.
     */
    val safeName: String
        get() {
            val name = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            return name.toHeader() ?: model.toHeader() ?: ""
        }

    /** The system's HTTP agent, or one built from the OS version and the model. */
    val userAgent: String
        get() = System.getProperty("http.agent")?.takeIf { it.isNotBlank() }
            ?: "Dalvik (Linux; U; Android $osVersion; $model)"

    /** In pixels. */
    val screenWidth: String
        get() = context.resources.displayMetrics.widthPixels.toString()

    /** In pixels. */
    val screenHeight: String
        get() = context.resources.displayMetrics.heightPixels.toString()
}
