/*
 * Builds the NavDirections for the five exits of the signup processing screen. The companion
 * factories are the only entry points, because the constructor is private. Three of the actions
 * carry one Boolean each, written under its own key. The other two are ActionOnlyNavDirections
 * with no arguments.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.R

class SignupProcessingFragmentDirections private constructor() {
  companion object {
    /**
     * The false default is still written into the bundle explicitly, so the destination always
     * finds the key.
     */
    fun gotoAuth(isPasswordSet: Boolean = false): NavDirections =
        GotoAuth(isPasswordSet)

    fun gotoCustomerCare(newLookAndFeel: Boolean = false): NavDirections =
        GotoCustomerCare(newLookAndFeel)

    fun gotoEmail(isPasswordSet: Boolean = false): NavDirections = GotoEmail(isPasswordSet)

    /**
     * No argument bundle is attached; only the action id is used.
     */
    fun gotoSignup(): NavDirections = ActionOnlyNavDirections(R.id.goto_signup)

    fun gotoPassword(): NavDirections = ActionOnlyNavDirections(R.id.goto_password)
  }

  private data class GotoAuth(
    val isPasswordSet: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goto_auth

    /**
     * A getter, so each read builds a new Bundle, and edits to one returned bundle do not show in
     * later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isPasswordSet", this.isPasswordSet)
      return result
    }
  }

  private data class GotoCustomerCare(
    val newLookAndFeel: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goto_customer_care

    override val arguments: Bundle get() {
      val result = Bundle()
      // Stored under "newLookAndFeel", which the receiving destination must read under the same
      // name.
      result.putBoolean("newLookAndFeel", this.newLookAndFeel)
      return result
    }
  }

  private data class GotoEmail(
    val isPasswordSet: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goto_email

    override val arguments: Bundle get() {
      val result = Bundle()
      // Uses the same "isPasswordSet" key as GotoAuth, but is sent with a different action id.
      result.putBoolean("isPasswordSet", this.isPasswordSet)
      return result
    }
  }
}
