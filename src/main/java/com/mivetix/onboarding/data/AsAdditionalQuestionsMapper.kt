/*
 * Lets any ResponseFieldMapper caller build AsAdditionalQuestions; map only forwards the reader to
 * that type's constructor and returns a fresh object each call.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AsAdditionalQuestions

public class AsAdditionalQuestionsMapper : ResponseFieldMapper<AsAdditionalQuestions> {
  public override fun map(responseReader: ResponseReader): AsAdditionalQuestions =
      AsAdditionalQuestions(responseReader)
}
