/*
 * Gives an activity a view binding that is inflated once, on first access, with the activity's
 * layoutInflater.
 */
package com.mivetix.onboarding.misnap.extension

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

fun <T : ViewBinding> AppCompatActivity.viewBinding(
        bindingInflater: (LayoutInflater) -> T
): Lazy<T> {
    // NONE mode skips locking, so read the binding from one thread only.
    return lazy(mode = LazyThreadSafetyMode.NONE) { bindingInflater.invoke(layoutInflater) }
}
