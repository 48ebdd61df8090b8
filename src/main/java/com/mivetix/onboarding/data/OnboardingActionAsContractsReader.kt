/*
 * Exposes AsContracts' companion invoke as a reader function whose nullable result callers must
 * check before use.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object OnboardingActionAsContractsReader : Function1<ResponseReader, GetOnboardingActionsQuery.AsContracts?> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsContracts? {
        return GetOnboardingActionsQuery.AsContracts.invoke(reader)
    }
}
