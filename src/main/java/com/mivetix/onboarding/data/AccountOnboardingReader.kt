/*
 * Adapts AccountOnboarding's companion invoke into a function object, so list readers can pass it
 * where a reader function is expected.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object AccountOnboardingReader : Function1<ResponseReader, GetOnboardingActionsQuery.AccountOnboarding> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AccountOnboarding {
        return GetOnboardingActionsQuery.AccountOnboarding.invoke(reader)
    }
}
