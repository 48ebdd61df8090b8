/*
 * Writes OnboardingAction elements in list order, each as one object produced by calling that
 * action's marshaller.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.OnboardingAction

internal object OnboardingActionListWriter :
    (List<OnboardingAction>?, ResponseWriter.ListItemWriter) -> Unit {
  public override fun invoke(
    list: List<OnboardingAction>?,
    listItemWriter: ResponseWriter.ListItemWriter,
  ) {
    // Nothing is written for a null list.
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
