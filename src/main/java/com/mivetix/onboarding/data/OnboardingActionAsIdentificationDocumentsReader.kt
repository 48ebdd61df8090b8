/*
 * Adapts AsIdentificationDocuments' companion invoke to a reader function object; because the
 * result type is nullable, each caller must handle a null value.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object OnboardingActionAsIdentificationDocumentsReader : Function1<ResponseReader, GetOnboardingActionsQuery.AsIdentificationDocuments?> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsIdentificationDocuments? {
        return GetOnboardingActionsQuery.AsIdentificationDocuments.invoke(reader)
    }
}
