/*
 * Exposes the warning sheet's one navigation action, reusing the online-identification graph's OTP
 * selection action; the private constructor leaves only the companion.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections

public class IdWarningDialogFragmentDirections private constructor() {
  public companion object {
    public fun gotoOtpSelection(): NavDirections =
        OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
  }
}
