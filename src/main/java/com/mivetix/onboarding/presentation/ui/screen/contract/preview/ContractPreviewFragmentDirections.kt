/*
 * Builds the navigation actions that leave the contract preview screen. One goes to the OTP
 * selection screen and is reused from the onboarding navigation contract. The other goes to the
 * contract disclaimer and carries an optional contract and clarification id. The disclaimer action
 * builds a fresh Bundle each time its arguments are read.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationContractDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.Serializable

class ContractPreviewFragmentDirections private constructor() {
  private data class GotoContractDisclaimer(
    val contract: ContractItem? = null,
    val clarificationId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goto_contract_disclaimer

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the preview arguments, a ContractItem matching neither interface is left out here
        // instead of throwing, and a null contract is written as a null value.
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
          result.putParcelable("contract", this.contract as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
          result.putSerializable("contract", this.contract as Serializable?)
        }
        result.putString("clarificationId", this.clarificationId)
        return result
      }
  }

  companion object {
    fun gotoOtpSelection() = OnboardingNavigationContractDirections.gotoOtpSelection()

    fun gotoContractDisclaimer(contract: ContractItem? = null, clarificationId: String? = null):
        NavDirections = GotoContractDisclaimer(contract, clarificationId)
  }
}
