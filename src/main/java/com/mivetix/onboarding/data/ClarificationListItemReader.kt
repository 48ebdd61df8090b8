/*
 * Reads one Clarification from a response list by opening the item with readObject and delegating
 * construction to ClarificationReader.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Clarification

internal object ClarificationListItemReader :
    (ResponseReader.ListItemReader) -> Clarification {
  public override fun invoke(reader: ResponseReader.ListItemReader): Clarification = reader.readObject<Clarification> { reader ->
    ClarificationReader(reader)
  }
}
