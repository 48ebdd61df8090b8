/*
 * Turns AsFirstCashIn's companion invoke into a reader function; the declared result is nullable,
 * so callers must handle null.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object OnboardingActionAsFirstCashInReader : Function1<ResponseReader, GetOnboardingActionsQuery.AsFirstCashIn?> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsFirstCashIn? {
        return GetOnboardingActionsQuery.AsFirstCashIn.invoke(reader)
    }
}
