package com.mivetix.android.framework.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.mivetix.android.framework.extension.toHeader
import java.util.Locale
import org.koin.java.KoinJavaComponent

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

    // The older framework reaches one shared instance through getInstance().

    /** Makes the shared instance read the given context (its application context). */
    fun init(context: Context) {
        shared = Device(context.applicationContext ?: context)
    }

    fun isInitialized(): Boolean = shared != null

    /** The locale of the app's resources. */
    val locale: Locale
        get() = context.resources.configuration.locales[0] ?: Locale.getDefault()

    /** The app's version code as text, "" when the package cannot be read. */
    fun getVersionCode(): String = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()
    } catch (exception: PackageManager.NameNotFoundException) {
        ""
    }

    /** True when the device can place phone calls. */
    fun canMakeCall(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    /** True when some app can open a web page. */
    fun supportBrowser(): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://")).resolveActivity(context.packageManager) != null

    companion object {
        @Volatile
        private var shared: Device? = null

        /** The shared instance: on the context given to init, else on the app's context from Koin. */
        @JvmStatic
        fun getInstance(): Device = shared ?: synchronized(this) {
            shared ?: Device(KoinJavaComponent.get<Context>(Context::class.java).applicationContext).also { shared = it }
        }
    }
}
