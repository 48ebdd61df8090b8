/*
 * Builds the navigation actions that the sign-up welcome screen can trigger, as NavDirections
 * values for the Jetpack Navigation component. The page and password actions carry no arguments
 * and use ActionOnlyNavDirections. The email and processing actions are private data classes whose
 * arguments getter packs their fields into a Bundle under fixed keys, which the destination reads
 * back by the same names. Callers can only get these through the companion functions.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import java.io.Serializable

class SignUpWelcomeFragmentDirections private constructor() {

    companion object {

        /** @return action to [R.id.goto_page] ( ID is [R.id.goto_page] ). */
        fun gotoPage(): NavDirections {
            return ActionOnlyNavDirections(R.id.goto_page)
        }

        /** @return action to [R.id.goto_password] ( ID is [R.id.goto_password] ). */
        fun gotoPassword(): NavDirections {
            return ActionOnlyNavDirections(R.id.goto_password)
        }

        /** @return action to [R.id.goto_email] ( ID is [R.id.goto_email] ). */
        fun gotoEmail(isPasswordSet: Boolean = false): NavDirections {
            return GotoEmail(isPasswordSet)
        }

        /** @return action to [R.id.goto_processing] ( ID is [R.id.goto_processing] ). */
        fun gotoProcessing(
            from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
            password: String = "\"\""
        ): NavDirections {
            return GotoProcessing(from, password)
        }
    }

    /** Action to [R.id.goto_email]. */
    private data class GotoEmail(
        val isPasswordSet: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.goto_email

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changes a caller makes to it do not
                // alter this action.
                val bundle = Bundle()
                bundle.putBoolean("isPasswordSet", isPasswordSet)
                return bundle
            }
    }

    /** Action to [R.id.goto_processing]. */
    private data class GotoProcessing(
        val from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
        val password: String = "\"\""
    ) : NavDirections {
        override val actionId = R.id.goto_processing

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The storage call is chosen by a runtime check of which interface
                // ProcessingFromEntity implements; if it implements neither Parcelable nor
                // Serializable, the bundle gets no "from" entry and only the password is passed.
                if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    bundle.putParcelable("from", this.from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    bundle.putSerializable("from", this.from as Serializable)
                }
                // Always added, so the destination receives the factory default when the caller
                // gives no password.
                bundle.putString("password", this.password)
                return bundle
            }
    }
}
