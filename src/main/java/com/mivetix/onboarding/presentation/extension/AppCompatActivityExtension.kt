/*
 * Helpers for an activity that launch the system create-document picker through a result launcher,
 * or search the child fragments of the activity's first fragment for one of a given type or the
 * first one present.
 */
package com.mivetix.onboarding.presentation.extension

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun ActivityResultLauncher<Intent>.createFileToDownload(context: Context, name: String, mimeType: String? = null) {
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        mimeType?.let { this.type = it }
        putExtra(Intent.EXTRA_TITLE, name)
        // The initial-location extra is only added from API 26 up, where EXTRA_INITIAL_URI exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val documentDirUri = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentDirUri)
        }
    }
    launch(intent)
}

/**
 * Returns the first child fragment of type F, or null if there is none; first() throws if the
 * activity holds no fragments yet.
 */
inline fun <reified F : Fragment> FragmentActivity.getInstanceOf(): F? {
    // .fragments.first() is needed to get the onboarding nav host fragment
    val fragments = supportFragmentManager.fragments.first().childFragmentManager.fragments
    for (fragment in fragments) {
        if (fragment is F) {
            return fragment
        }
    }
    return null
}

fun FragmentActivity.getCurrentFragment(): Fragment? {
    // .fragments.first() is needed to get the onboarding nav host fragment
    val fragments = supportFragmentManager.fragments.first().childFragmentManager.fragments
    // Every element is a Fragment, so this returns the first child, or null when the list is
    // empty.
    return fragments.firstOrNull { it is Fragment }
}
