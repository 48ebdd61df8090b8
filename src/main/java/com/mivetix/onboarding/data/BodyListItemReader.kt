/*
 * Reads one Body list element: readObject exposes the item as an object reader, which BodyReader
 * turns into a Body.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.Body

internal object BodyListItemReader : (ResponseReader.ListItemReader) -> Body {
  public override fun invoke(reader: ResponseReader.ListItemReader): Body = reader.readObject<Body> {
      reader ->
    BodyReader(reader)
  }
}
