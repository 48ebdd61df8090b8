/*
 * Builds the navigation actions that leave the sign-up page, each a NavDirections pairing a fixed
 * action id with an argument Bundle. The password action carries no arguments; the other two wrap
 * their values in private data classes whose getter builds a new Bundle on every read.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.page

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.R

class SignUpPageFragmentDirections private constructor() {
    companion object {
        fun gotoPassword(): NavDirections = ActionOnlyNavDirections(R.id.goto_password)

        /**
         * resetSignup defaults to false, so a call with no argument still stores an explicit false
         * under the resetSignup key.
         */
        fun gotoSignupWelcome(resetSignup: Boolean = false): NavDirections =
                GotoSignupWelcome(resetSignup)

        fun gotoLinkContent(title: String, message: String): NavDirections =
                 GotoLinkContent(title,
                        message)
    }

    private data class GotoSignupWelcome(

        val resetSignup: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.goto_signup_welcome

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("resetSignup", this.resetSignup)
                return result
            }
    }

    private data class GotoLinkContent(
        val title: String,
        val message: String
    ) : NavDirections {
        override val actionId: Int = R.id.goto_link_content

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both strings go under the fixed keys title and message, which a receiver reads
                // back by name.
                result.putString("title", this.title)
                result.putString("message", this.message)
                return result
            }
    }
}
