/*
 * Builds the navigation actions that leave the contract list screen, each pairing a destination
 * action id with an argument bundle that is rebuilt every time arguments is read. Callers use the
 * companion factories, which return the private action classes only as NavDirections. The preview
 * action carries a contract and an optional clarification id, the success action carries its
 * origin screen, and OTP selection comes from the shared onboarding directions.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationContractDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.Serializable

class ContractListFragmentDirections private constructor() {
  private data class GotoContractPreview(
    val contract: ContractItem,
    val clarificationId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.goto_contract_preview

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The contract goes under the key contract as a Parcelable when its class is one,
        // otherwise as a Serializable; a class that is neither makes reading arguments throw
        // instead of returning a bundle without the contract.
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
          result.putParcelable("contract", this.contract as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
          result.putSerializable("contract", this.contract as Serializable)
        } else {
          throw UnsupportedOperationException(ContractItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null clarification id is still written, so the key is present with a null value.
        result.putString("clarificationId", this.clarificationId)
        return result
      }
  }

  private data class GotoSuccess(
    val fromScreen: SuccessOriginType = SuccessOriginType.FROM_CONTRACT
  ) : NavDirections {
    override val actionId: Int = R.id.goto_success

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Unlike the preview action, a type that is neither Parcelable nor Serializable falls
        // through both checks here, and the bundle is returned without fromScreen.
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putParcelable("fromScreen", this.fromScreen as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          result.putSerializable("fromScreen", this.fromScreen as Serializable)
        }
        return result
      }
  }

  companion object {
    fun gotoContractPreview(contract: ContractItem, clarificationId: String? = null):
        NavDirections = GotoContractPreview(contract, clarificationId)

    fun gotoSuccess(fromScreen: SuccessOriginType = SuccessOriginType.FROM_CONTRACT):
        NavDirections = GotoSuccess(fromScreen)

    fun gotoOtpSelection(): NavDirections =
        OnboardingNavigationContractDirections.gotoOtpSelection()
  }
}
