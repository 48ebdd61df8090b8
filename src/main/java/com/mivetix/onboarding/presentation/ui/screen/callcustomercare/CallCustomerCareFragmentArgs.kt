/*
 * Converts the screen's single navigation argument, newLookAndFeel, between a typed value and the
 * two containers navigation uses, a Bundle and a SavedStateHandle. Writing and reading use the
 * same key, so a value stored by toBundle or toSavedStateHandle comes back unchanged through the
 * matching from method, and a missing key yields false.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CallCustomerCareFragmentArgs(
    val newLookAndFeel: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("newLookAndFeel", this.newLookAndFeel)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["newLookAndFeel"] = this.newLookAndFeel
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallCustomerCareFragmentArgs {
            bundle.classLoader = CallCustomerCareFragmentArgs::class.java.classLoader
            val __newLookAndFeel : Boolean
            // An absent key is not an error: the default false applies, matching the constructor
            // default.
            if (bundle.containsKey("newLookAndFeel")) {
                __newLookAndFeel = bundle.getBoolean("newLookAndFeel")
            } else {
                __newLookAndFeel = false
            }
            return CallCustomerCareFragmentArgs(__newLookAndFeel)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CallCustomerCareFragmentArgs {
            val __newLookAndFeel : Boolean?
            if (savedStateHandle.contains("newLookAndFeel")) {
                __newLookAndFeel = savedStateHandle["newLookAndFeel"]
                // A key that is present but holds null is rejected, because the argument is a
                // non-null Boolean.
                if (__newLookAndFeel == null) {
                    throw IllegalArgumentException("Argument \"newLookAndFeel\" of type boolean does not support null values")
                }
            } else {
                __newLookAndFeel = false
            }
            return CallCustomerCareFragmentArgs(__newLookAndFeel)
        }
    }
}
