/*
 * Builds the navigation action from the clarification screen to the success screen and carries the
 * screen it came from. gotoSuccess wraps that origin in a private NavDirections whose arguments
 * bundle is rebuilt on each read.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import java.io.Serializable

class ClarificationFragmentDirections private constructor() {
  private data class GotoSuccess(
    val fromScreen: SuccessOriginType = SuccessOriginType.FROM_CLARIFICATION
  ) : NavDirections {
    override val actionId: Int = R.id.goto_success

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check picks Parcelable or Serializable at runtime. If SuccessOriginType is
        // neither, the bundle is returned without fromScreen.
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putParcelable("fromScreen", this.fromScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putSerializable("fromScreen", this.fromScreen as Serializable)
        }
        return result
      }
  }

  companion object {
    public fun gotoSuccess(fromScreen: SuccessOriginType = SuccessOriginType.FROM_CLARIFICATION):
        NavDirections = GotoSuccess(fromScreen)
  }
}
