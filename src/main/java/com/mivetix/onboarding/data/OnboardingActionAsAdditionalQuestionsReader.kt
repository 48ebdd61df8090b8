/*
 * Wraps AsAdditionalQuestions' companion invoke as a reader function; its return type is nullable,
 * so callers must handle a null result.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object OnboardingActionAsAdditionalQuestionsReader : Function1<ResponseReader, GetOnboardingActionsQuery.AsAdditionalQuestions?> {
    override fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsAdditionalQuestions? {
        return GetOnboardingActionsQuery.AsAdditionalQuestions.invoke(reader)
    }
}
