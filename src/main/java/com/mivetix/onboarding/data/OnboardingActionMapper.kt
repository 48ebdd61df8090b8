/*
 * Maps a response reader to an OnboardingAction by delegating to OnboardingAction's companion
 * invoke; the mapper holds no state.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OnboardingActionMapper : ResponseFieldMapper<GetOnboardingActionsQuery.OnboardingAction> {
    override fun map(responseReader: ResponseReader): GetOnboardingActionsQuery.OnboardingAction {
        return GetOnboardingActionsQuery.OnboardingAction.invoke(responseReader)
    }
}
