/*
 * Builds the navigation actions that leave the additional-questions web view screen. The success
 * action carries an origin argument, the customer-care action has no arguments, and the
 * OTP-selection action is taken from the graph-level directions object. Callers hand the returned
 * NavDirections to a navigation controller, which reads its actionId and arguments.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationAdditionalQuestionsDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import java.io.Serializable

public class AdditionalQuestionsWebViewFragmentDirections private constructor() {
    public companion object {
        /**
         * @param fromScreen default value [SuccessOriginType.FROM_ADDITIONAL_QUESTIONS]
         */
        public fun gotoSuccess(fromScreen: SuccessOriginType =
                SuccessOriginType.FROM_ADDITIONAL_QUESTIONS): NavDirections =
                GotoSuccess(fromScreen)

        public fun gotoCustomerCare(): NavDirections = ActionOnlyNavDirections(
            R.id.goto_customer_care)

        public fun gotoOtpSelection(): NavDirections = OnboardingNavigationAdditionalQuestionsDirections.gotoOtpSelection()
    }

    /**
     * Holds the single fromScreen argument. As a data class, two instances with the same origin
     * compare equal.
     */
    private data class GotoSuccess @JvmOverloads constructor(
        public val fromScreen: SuccessOriginType = SuccessOriginType.FROM_ADDITIONAL_QUESTIONS
    ) : NavDirections {
        public override val actionId: Int = R.id.goto_success

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                // A new Bundle is built on every read of arguments, so changes made to one
                // returned bundle do not carry over to the next read.
                val result = Bundle()
                // The argument is stored by checking at runtime whether SuccessOriginType is
                // Parcelable, and otherwise whether it is Serializable. If it is neither, the
                // bundle is returned empty and carries no fromScreen entry.
                if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
                    result.putParcelable("fromScreen", this.fromScreen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
                    result.putSerializable("fromScreen", this.fromScreen as Serializable)
                }
                return result
            }
    }
}
