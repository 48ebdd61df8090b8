/*
 * Carries the email screen's single boolean navigation argument, isPasswordSet, and converts it to
 * and from a Bundle or a SavedStateHandle under the same key. Each reader falls back to false when
 * the key is absent, matching the constructor default, so a round trip through either container
 * gives an equal instance.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EmailFragmentArgs(
    val isPasswordSet: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isPasswordSet", this.isPasswordSet)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isPasswordSet", this.isPasswordSet)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailFragmentArgs {
            bundle.setClassLoader(EmailFragmentArgs::class.java.classLoader)
            val __isPasswordSet : Boolean
            // A missing key gives false, the same as the constructor default.
            if (bundle.containsKey("isPasswordSet")) {
                __isPasswordSet = bundle.getBoolean("isPasswordSet")
            } else {
                __isPasswordSet = false
            }
            return EmailFragmentArgs(__isPasswordSet)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                EmailFragmentArgs {
            val __isPasswordSet : Boolean?
            if (savedStateHandle.contains("isPasswordSet")) {
                __isPasswordSet = savedStateHandle["isPasswordSet"]
                // A key that is present but holds null is rejected rather than defaulted, so a
                // handle holding isPasswordSet=null throws instead of giving false.
                if (__isPasswordSet == null) {
                    throw IllegalArgumentException("Argument \"isPasswordSet\"" +
                            " of type boolean does not support null values")
                }
            } else {
                __isPasswordSet = false
            }
            return EmailFragmentArgs(__isPasswordSet)
        }
    }
}
