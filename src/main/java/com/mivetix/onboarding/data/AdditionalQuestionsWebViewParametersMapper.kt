/*
 * Plugs the AdditionalQuestionsWebViewParameters constructor into Apollo's ResponseFieldMapper
 * interface; map passes the reader straight through and returns a new instance on each call.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters

public class AdditionalQuestionsWebViewParametersMapper : ResponseFieldMapper<AdditionalQuestionsWebViewParameters>
    {
  public override fun map(responseReader: ResponseReader): AdditionalQuestionsWebViewParameters =
      AdditionalQuestionsWebViewParameters(responseReader)
}
