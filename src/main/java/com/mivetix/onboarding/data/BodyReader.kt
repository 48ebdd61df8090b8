/*
 * Function object form of the Body constructor, used by BodyListItemReader to build each list
 * element.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Body

internal object BodyReader : (ResponseReader) -> Body {
  public override fun invoke(reader: ResponseReader): Body = Body(reader)
}
