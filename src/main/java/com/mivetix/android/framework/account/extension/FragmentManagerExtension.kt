/*
 * Removes the fragment found under an id, allowing state loss; no fragment means no transaction.
 */
package com.mivetix.android.framework.account.extension

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

fun FragmentManager.removeFragmentWithId(@IdRes id: Int) {
    findFragmentById(id)?.let {
        beginTransaction().remove(it).commitAllowingStateLoss()
    }
}
