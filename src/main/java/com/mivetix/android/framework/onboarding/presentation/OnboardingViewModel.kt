/*
 * Connects the UI to the onboarding use cases, converting domain entities into presentation items
 * on the way out and items into entities on the way in. Reads return Flows mapped through each
 * item's fromEntity. Saves convert with toEntity before delegating. The view model keeps no state
 * beyond its two injected use-case collaborators.
 */
package com.mivetix.android.framework.onboarding.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.onboarding.domain.OnboardingUseCases
import com.mivetix.android.framework.onboarding.presentation.model.OnboardingConfigurationItem
import com.mivetix.android.framework.onboarding.presentation.model.OnboardingCredentialsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OnboardingViewModel(
    private val onboardingUseCases: OnboardingUseCases,
    private val deviceUseCases: DeviceUseCases
) : ViewModel() {

    fun getOnboardingConfiguration(): Flow<OnboardingConfigurationItem> =
        onboardingUseCases.getOnboardingConfiguration().map {
            OnboardingConfigurationItem.fromEntity(it)
        }

    /**
     * mapResult is used rather than map because each emission is a Result wrapping the entity.
     */
    fun getOnboardingCredentials(): Flow<Result<OnboardingCredentialsItem>> =
        onboardingUseCases.getOnboardingCredentials().mapResult {
            OnboardingCredentialsItem.fromEntity(it)
        }

    fun saveOnboardingCredentials(onboardingCredentials: OnboardingCredentialsItem): Flow<Result<Unit>> =
        onboardingUseCases.saveOnboardingCredentials(onboardingCredentials.toEntity())

    fun clearOnboardingCredentials() {
        onboardingUseCases.clearOnboardingCredentials()
    }

    /**
     * Passed straight through from the device use cases, without mapping.
     */
    fun getMid(): Flow<String> = deviceUseCases.getMid()
}
