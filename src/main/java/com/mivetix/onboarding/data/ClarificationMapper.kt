/*
 * ResponseFieldMapper form of the Clarification constructor; each map call builds a new
 * Clarification straight from the reader it is given.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Clarification

public class ClarificationMapper : ResponseFieldMapper<Clarification> {
  public override fun map(responseReader: ResponseReader): Clarification =
      Clarification(responseReader)
}
