/*
 * Builds a DocumentsGroup from a reader; DocumentsGroupListItemReader uses it for each item after
 * readObject has opened that item.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.DocumentsGroup

internal object DocumentsGroupReader : (ResponseReader) -> DocumentsGroup {
  public override fun invoke(reader: ResponseReader): DocumentsGroup = DocumentsGroup(reader)
}
