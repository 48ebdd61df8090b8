package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AsContracts

public class AsContractsMapper : ResponseFieldMapper<AsContracts> {
  /**
   * Always returns a new AsContracts, so the result is never null.
   */
  public override fun map(responseReader: ResponseReader): AsContracts = AsContracts(responseReader)
}
