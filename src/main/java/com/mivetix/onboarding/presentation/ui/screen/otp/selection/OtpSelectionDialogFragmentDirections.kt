/*
 * Builds the navigation actions that leave the code-selection sheet. One goes to the code-input
 * destination and carries the chosen contact type. The other reuses the code flow's shared close
 * action.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.selection

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.presentation.OnboardingNavigationOtpDirections
import com.mivetix.onboarding.presentation.R

import java.io.Serializable

/**
 * The private constructor means callers use only the companion factories.
 */
internal class OtpSelectionDialogFragmentDirections private constructor() {
  public companion object {
    public fun gotoOtpInput(type: OtpContactTypeEntity): NavDirections =
        GotoOtpInput(type)

    public fun closeOtp(): NavDirections = OnboardingNavigationOtpDirections.closeOtp()
  }

  private data class GotoOtpInput(
    val type: OtpContactTypeEntity,
  ) : NavDirections {
    override val actionId: Int = R.id.goto_otp_input

    /**
     * The bundle is rebuilt on each access and holds the type under the key "type".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class rather than on the value, so every value of the
        // type takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        else {
          // Reached only when the type is neither Parcelable nor Serializable, so no bundle is
          // produced.
          throw UnsupportedOperationException(OtpContactTypeEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
