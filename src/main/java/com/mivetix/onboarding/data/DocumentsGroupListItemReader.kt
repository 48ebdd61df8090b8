/*
 * Turns one list item into a DocumentsGroup: readObject supplies an object reader for the item,
 * and DocumentsGroupReader constructs the group from it.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.DocumentsGroup

internal object DocumentsGroupListItemReader :
    (ResponseReader.ListItemReader) -> DocumentsGroup {
  public override fun invoke(reader: ResponseReader.ListItemReader): DocumentsGroup = reader.readObject<DocumentsGroup> { reader ->
    DocumentsGroupReader(reader)
  }
}
