/*
 * Carries the single required suggestedDate navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "suggestedDate". Both factory methods throw
 * IllegalArgumentException when the key is absent or holds null, so every instance built through
 * them has a non-null date.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.datewarning

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DateWarningDialogFragmentArgs(
        val suggestedDate: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("suggestedDate", this.suggestedDate)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("suggestedDate", this.suggestedDate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateWarningDialogFragmentArgs {
            // The class loader is set before reading so that values in the bundle are unparcelled
            // with this class's loader.
            bundle.setClassLoader(DateWarningDialogFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null are rejected separately, each with its own
            // message.
            val __suggestedDate : String?
            if (bundle.containsKey("suggestedDate")) {
                __suggestedDate = bundle.getString("suggestedDate")
                if (__suggestedDate == null) {
                    throw IllegalArgumentException("Argument \"suggestedDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"suggestedDate\" is missing and does not have an android:defaultValue")
            }
            return DateWarningDialogFragmentArgs(__suggestedDate)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DateWarningDialogFragmentArgs {
            // This mirrors fromBundle: contains is checked first, so a missing key and a stored
            // null produce different errors.
            val __suggestedDate : String?
            if (savedStateHandle.contains("suggestedDate")) {
                __suggestedDate = savedStateHandle["suggestedDate"]
                if (__suggestedDate == null) {
                    throw IllegalArgumentException("Argument \"suggestedDate\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"suggestedDate\" is missing and does not have an android:defaultValue")
            }
            return DateWarningDialogFragmentArgs(__suggestedDate)
        }
    }
}
