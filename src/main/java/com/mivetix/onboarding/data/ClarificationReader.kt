/*
 * Builds a Clarification from a reader; ClarificationListItemReader calls it once per list item.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Clarification

internal object ClarificationReader : (ResponseReader) -> Clarification {
  public override fun invoke(reader: ResponseReader): Clarification = Clarification(reader)
}
