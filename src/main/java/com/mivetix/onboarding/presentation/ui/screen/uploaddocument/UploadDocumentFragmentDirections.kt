/*
 * Lists the navigation actions available from the upload-document screen as NavDirections
 * factories. gotoSuccess packs the origin screen into the action's arguments, and gotoOtpSelection
 * reuses the proof-of-residence graph's action.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationProofOfResidenceDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import java.io.Serializable

/**
 * The private constructor means the class is used only through its companion factories.
 */
public class UploadDocumentFragmentDirections private constructor() {
  private data class GotoSuccess(
    public val fromScreen: SuccessOriginType = SuccessOriginType.FROM_UPLOAD_DOCUMENT,
  ) : NavDirections {
    /**
     * Fixed action id. The argument bundle is built again on each read of arguments.
     */
    public override val actionId: Int = R.id.goto_success

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // If SuccessOriginType implements neither interface, the bundle is returned without a
        // fromScreen entry instead of an exception being thrown.
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putParcelable("fromScreen", this.fromScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putSerializable("fromScreen", this.fromScreen as Serializable)
        }
        return result
      }
  }

  public companion object {
    public fun gotoSuccess(fromScreen: SuccessOriginType = SuccessOriginType.FROM_UPLOAD_DOCUMENT):
        NavDirections = GotoSuccess(fromScreen)

    /**
     * Delegates to the proof-of-residence graph's directions, so the action id and arguments come
     * from that object.
     */
    public fun gotoOtpSelection(): NavDirections = OnboardingNavigationProofOfResidenceDirections.gotoOtpSelection()
  }
}
