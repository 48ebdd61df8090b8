/*
 * Moves the sign-up auth page's single isPasswordSet flag between a typed object and either a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write it under the "isPasswordSet"
 * key, and fromBundle and fromSavedStateHandle read it back from that key, so a round trip keeps
 * the value. When the key is absent, both readers fall back to false, matching the constructor
 * default.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.authpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignUpAuthPageFragmentArgs(public val isPasswordSet: Boolean = false) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isPasswordSet", this.isPasswordSet)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isPasswordSet", this.isPasswordSet)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SignUpAuthPageFragmentArgs {
            // Sets the class loader before any read so the bundle can unmarshal its contents with
            // this class's loader.
            bundle.classLoader = SignUpAuthPageFragmentArgs::class.java.classLoader
            val __isPasswordSet : Boolean
            // A missing key gives false, the same as the constructor default, instead of relying
            // on getBoolean's own fallback.
            if (bundle.containsKey("isPasswordSet")) {
                __isPasswordSet = bundle.getBoolean("isPasswordSet")
            } else {
                __isPasswordSet = false
            }
            return SignUpAuthPageFragmentArgs(__isPasswordSet)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SignUpAuthPageFragmentArgs {
            val __isPasswordSet : Boolean?
            if (savedStateHandle.contains("isPasswordSet")) {
                __isPasswordSet = savedStateHandle["isPasswordSet"]
                // A key that is present but holds null is rejected because the flag is a non-null
                // Boolean; only an absent key falls back to false.
                if (__isPasswordSet == null) {
                    throw IllegalArgumentException("Argument \"isPasswordSet\" of type boolean does not support null values")
                }
            } else {
                __isPasswordSet = false
            }
            return SignUpAuthPageFragmentArgs(__isPasswordSet)
        }
    }
}
