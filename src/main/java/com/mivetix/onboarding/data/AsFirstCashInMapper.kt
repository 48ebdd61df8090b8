/*
 * Adapts the AsFirstCashIn constructor to ResponseFieldMapper: map hands the reader on unchanged,
 * so the mapper itself reads no fields.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AsFirstCashIn

public class AsFirstCashInMapper : ResponseFieldMapper<AsFirstCashIn> {
  public override fun map(responseReader: ResponseReader): AsFirstCashIn = AsFirstCashIn(responseReader)
}
