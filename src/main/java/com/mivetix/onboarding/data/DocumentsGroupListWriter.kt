/*
 * Serializes a DocumentsGroup list item by item, each as an object written through the group's own
 * marshaller.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.DocumentsGroup

internal object DocumentsGroupListWriter :
    (List<DocumentsGroup>?, ResponseWriter.ListItemWriter) -> Unit {
  public override fun invoke(
    list: List<DocumentsGroup>?,
    listItemWriter: ResponseWriter.ListItemWriter,
  ) {
    // A null list writes no items.
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
