/*
 * Builds NavDirections for the two actions leaving the password step, each as a private data class
 * pairing an action id with an arguments Bundle. Callers reach them only through the companion
 * factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import java.io.Serializable

class PasswordFragmentDirections private constructor() {
  private data class GotoProcessing(
    val from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
    val password: String = "\"\""
  ) : NavDirections {
    override val actionId: Int = R.id.goto_processing

    /**
     * Each read builds a new Bundle from the current field values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable; if ProcessingFromEntity implements neither,
        // no "from" entry is written.
        if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        }
        result.putString("password", this.password)
        return result
      }
  }

  private data class GotoSignupWelcome(
    val resetSignup: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goto_signupWelcome

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("resetSignup", this.resetSignup)
        return result
      }
  }

  companion object {
    /**
     * The password default is a two-character string of quote marks, not an empty string.
     */
    fun gotoProcessing(
      from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
      password: String = "\"\""
    ): NavDirections = GotoProcessing(from, password)

    fun gotoSignupWelcome(resetSignup: Boolean = false): NavDirections = GotoSignupWelcome(resetSignup)
  }
}
