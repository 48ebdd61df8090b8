/*
 * Adapts the AsProofOfResidence constructor to Apollo's ResponseFieldMapper interface, so code
 * holding only a ResponseReader can obtain that type without knowing how its fields are read.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AsProofOfResidence

public class AsProofOfResidenceMapper : ResponseFieldMapper<AsProofOfResidence> {
  /**
   * Constructs AsProofOfResidence directly, so the result is never null.
   */
  public override fun map(responseReader: ResponseReader): AsProofOfResidence =
      AsProofOfResidence(responseReader)
}
