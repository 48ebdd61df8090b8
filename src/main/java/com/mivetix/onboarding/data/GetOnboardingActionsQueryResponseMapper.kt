/*
 * Maps a response reader to the query's root Data by delegating to Data's companion invoke, the
 * same call DataMapper makes.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetOnboardingActionsQueryResponseMapper : ResponseFieldMapper<GetOnboardingActionsQuery.Data> {
    override fun map(responseReader: ResponseReader): GetOnboardingActionsQuery.Data {
        return GetOnboardingActionsQuery.Data.invoke(responseReader)
    }
}
