/*
 * Builds an OnboardingAction from a reader; OnboardingActionListItemReader invokes it once for
 * every list item it reads.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.OnboardingAction

internal object OnboardingActionReader : (ResponseReader) -> OnboardingAction {
  public override fun invoke(reader: ResponseReader): OnboardingAction = OnboardingAction(reader)
}
