/*
 * Reads a single OnboardingAction out of a response list; readObject gives the item's object
 * reader, and OnboardingActionReader builds the action from it.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.OnboardingAction

internal object OnboardingActionListItemReader :
    (ResponseReader.ListItemReader) -> OnboardingAction {
  public override fun invoke(reader: ResponseReader.ListItemReader): OnboardingAction = reader.readObject<OnboardingAction> { reader ->
    OnboardingActionReader(reader)
  }
}
