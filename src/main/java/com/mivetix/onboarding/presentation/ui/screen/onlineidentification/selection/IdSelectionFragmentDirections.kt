/*
 * Builds the navigation requests the ID selection screen can issue, each being a NavDirections
 * that pairs an action id from R with an argument Bundle. Actions that carry one value wrap it in
 * a private data class whose arguments getter stores it under a fixed key. Actions without values
 * use ActionOnlyNavDirections. The OTP selection action is taken from
 * OnboardingNavigationOnlineIdentificationDirections. Callers only reach the companion factories,
 * which hide the private classes behind the NavDirections return type.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; it serves only as a holder for
 * its companion object.
 */
class IdSelectionFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal when their type values match. The default ID_CARD
   * applies when the factory is called with no argument.
   */
  private data class GotoIdCardWarning(
    public val type: OnlineIdentificationStep = OnlineIdentificationStep.ID_CARD
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_id_card_warning

    /**
     * A fresh Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    public override val arguments: Bundle
      /**
       * The warning is silenced because each cast below only runs after the isAssignableFrom check
       * has confirmed that the type implements that interface.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, the Bundle comes back empty and the destination
        // finds no "type" key.
        if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  /**
   * Uses the same packing as GotoIdCardWarning, with its own action id and PASSPORT as the
   * default.
   */
  private data class GotoPassportWarning(
    public val type: OnlineIdentificationStep = OnlineIdentificationStep.PASSPORT
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_passport_warning

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  /**
   * Uses the same packing as GotoIdCardWarning, with PASSPORT_SIGNATURE as the default.
   */
  private data class GotoPassportSignatureWarning(
    public val type: OnlineIdentificationStep = OnlineIdentificationStep.PASSPORT_SIGNATURE
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_passport_signature_warning

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  /**
   * Packs its value under the key "fromScreen" instead of "type", and falls back to
   * FROM_ONLINE_IDENTIFICATION.
   */
  private data class GotoSelfieSuccess(
    public val fromScreen: SuccessOriginType = SuccessOriginType.FROM_ONLINE_IDENTIFICATION
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_selfie_success

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putParcelable("fromScreen", this.fromScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putSerializable("fromScreen", this.fromScreen as Serializable)
        }
        return result
      }
  }

  /**
   * Shares the "fromScreen" key with GotoSelfieSuccess, so a destination reading that key handles
   * both actions, here with FROM_CLARIFICATION by default.
   */
  private data class GotoClarificationSuccess(
    public val fromScreen: SuccessOriginType = SuccessOriginType.FROM_CLARIFICATION
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_clarification_success

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putParcelable("fromScreen", this.fromScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putSerializable("fromScreen", this.fromScreen as Serializable)
        }
        return result
      }
  }

  public companion object {
    /**
     * The action id is fixed regardless of the argument. For example,
     * gotoIdCardWarning(OnlineIdentificationStep.PASSPORT) still uses goto_id_card_warning but
     * carries PASSPORT as its type.
     */
    public fun gotoIdCardWarning(type: OnlineIdentificationStep = OnlineIdentificationStep.ID_CARD):
        NavDirections = GotoIdCardWarning(type)

    public fun gotoPassportWarning(type: OnlineIdentificationStep =
        OnlineIdentificationStep.PASSPORT): NavDirections = GotoPassportWarning(type)

    public fun gotoPassportSignatureWarning(type: OnlineIdentificationStep =
        OnlineIdentificationStep.PASSPORT_SIGNATURE): NavDirections = GotoPassportSignatureWarning(type)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, so these scan actions pass no
     * values.
     */
    public fun gotoIdCardScan(): NavDirections =
        ActionOnlyNavDirections(R.id.goto_id_card_scan)

    public fun gotoPassportScan(): NavDirections =
        ActionOnlyNavDirections(R.id.goto_passport_scan)

    public fun gotoPassportSignatureScan(): NavDirections =
        ActionOnlyNavDirections(R.id.goto_passport_signature_scan)

    public fun gotoSelfieScan(): NavDirections =
        ActionOnlyNavDirections(R.id.goto_selfie_scan)

    public fun gotoSelfieSuccess(fromScreen: SuccessOriginType =
        SuccessOriginType.FROM_ONLINE_IDENTIFICATION): NavDirections =
        GotoSelfieSuccess(fromScreen)

    public fun gotoClarificationSuccess(fromScreen: SuccessOriginType =
        SuccessOriginType.FROM_CLARIFICATION): NavDirections =
        GotoClarificationSuccess(fromScreen)

    /**
     * Delegates to the shared directions object, so the action id and its arguments are defined
     * there rather than in this class.
     */
    public fun gotoOtpSelection(): NavDirections =
        OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
  }
}
