/*
 * Holds the title and message of the link content sheet and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "title" and "message". The to- methods write both values. The
 * from- methods read them back and throw IllegalArgumentException when either is absent or null.
 */
package com.mivetix.onboarding.presentation.ui.screen.linkcontent

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of the link content sheet (destination dialog_fragment_link_content), in the form the
 * Safe Args plugin generates them.
 */
data class LinkContentDialogFragmentArgs(
    val title: String,
    val message: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["title"] = this.title
        result["message"] = this.message
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LinkContentDialogFragmentArgs {
            // Sets the loader the bundle uses to unparcel its values, before any value is read.
            bundle.classLoader = LinkContentDialogFragmentArgs::class.java.classLoader
            // A missing key and a stored null both fail here with the given message, and message
            // is checked the same way.
            val title = requireNotNull(bundle.getString("title")) {
                "Required argument \"title\" is missing and does not have an android:defaultValue"
            }
            val message = requireNotNull(bundle.getString("message")) {
                "Required argument \"message\" is missing and does not have an android:defaultValue"
            }
            return LinkContentDialogFragmentArgs(title, message)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LinkContentDialogFragmentArgs {
            // Reads with the same keys that the to- methods write, so the two directions
            // round-trip.
            val title = requireNotNull(savedStateHandle.get<String>("title")) {
                "Required argument \"title\" is missing and does not have an android:defaultValue"
            }
            val message = requireNotNull(savedStateHandle.get<String>("message")) {
                "Required argument \"message\" is missing and does not have an android:defaultValue"
            }
            return LinkContentDialogFragmentArgs(title, message)
        }
    }
}
