/*
 * Builds navigation directions out of the contract disclaimer screen. gotoSuccess wraps an origin
 * value in a NavDirections whose bundle carries it under the key fromScreen, and gotoOtpSelection
 * hands off to the shared onboarding contract directions.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationContractDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import java.io.Serializable

class ContractDisclaimerFragmentDirections private constructor() {
    private data class GotoSuccess(
        val fromScreen: SuccessOriginType = SuccessOriginType.FROM_CONTRACT,
    ) : NavDirections {
        override val actionId: Int = R.id.goto_success

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs each time the bundle is read: if SuccessOriginType is
                // neither Parcelable nor Serializable, an empty bundle is returned and no origin
                // is passed.
                if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
                    result.putParcelable("fromScreen", this.fromScreen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
                    result.putSerializable("fromScreen", this.fromScreen as Serializable)
                }
                return result
            }
    }

    companion object {
        public fun gotoSuccess(fromScreen: SuccessOriginType = SuccessOriginType.FROM_CONTRACT): NavDirections =
                GotoSuccess(fromScreen)

        /**
         * No local action is built here, since the returned directions come straight from the
         * shared contract object.
         */
        public fun gotoOtpSelection(): NavDirections = OnboardingNavigationContractDirections.gotoOtpSelection()
    }
}
