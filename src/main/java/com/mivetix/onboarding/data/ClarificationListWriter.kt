/*
 * Writes each Clarification in order as one object item, using that element's own marshaller.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Clarification

internal object ClarificationListWriter :
    (List<Clarification>?, ResponseWriter.ListItemWriter) -> Unit {
  public override fun invoke(
    list: List<Clarification>?,
    listItemWriter: ResponseWriter.ListItemWriter,
  ) {
    // A null list writes no items, the same as an empty one.
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
