/*
 * Wraps the AdditionalQuestionsWebViewParameters constructor as a singleton function object of
 * type (ResponseReader) -> AdditionalQuestionsWebViewParameters, usable wherever such a lambda is
 * expected.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters

internal object AdditionalQuestionsWebViewParametersReader :
    (ResponseReader) -> AdditionalQuestionsWebViewParameters {
  public override fun invoke(reader: ResponseReader): AdditionalQuestionsWebViewParameters =
      AdditionalQuestionsWebViewParameters(reader)
}
