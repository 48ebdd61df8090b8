/*
 * Reads one list element as an AccountOnboarding object, handing the element's fields to
 * AccountOnboardingReader.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object AccountOnboardingListItemReader : Function1<ResponseReader.ListItemReader, GetOnboardingActionsQuery.AccountOnboarding> {
    override fun invoke(reader: ResponseReader.ListItemReader): GetOnboardingActionsQuery.AccountOnboarding {
        // The element's nested object reader is passed to AccountOnboardingReader, which builds
        // the object.
        return reader.readObject<GetOnboardingActionsQuery.AccountOnboarding>(AccountOnboardingReader)
    }
}
