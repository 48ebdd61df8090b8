/*
 * Exposes the Body constructor as a ResponseFieldMapper; map passes the reader through and returns
 * a newly built Body.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Body

public class BodyMapper : ResponseFieldMapper<Body> {
  public override fun map(responseReader: ResponseReader): Body =
      Body(responseReader)
}
