/*
 * Gives AsIdentificationDocuments a ResponseFieldMapper form; map does no parsing of its own and
 * constructs a new AsIdentificationDocuments from the reader on each call.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AsIdentificationDocuments

public class AsIdentificationDocumentsMapper : ResponseFieldMapper<AsIdentificationDocuments>
    {
  public override fun map(responseReader: ResponseReader): AsIdentificationDocuments =
      AsIdentificationDocuments(responseReader)
}
