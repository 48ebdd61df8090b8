/*
 * Wraps AsProofOfResidence's companion invoke as a reader function; the nullable result type means
 * callers must allow for null.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object OnboardingActionAsProofOfResidenceReader : Function1<ResponseReader, GetOnboardingActionsQuery.AsProofOfResidence?> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsProofOfResidence? {
        return GetOnboardingActionsQuery.AsProofOfResidence.invoke(reader)
    }
}
