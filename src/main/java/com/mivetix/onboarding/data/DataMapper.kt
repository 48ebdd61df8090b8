/*
 * Builds the query's root Data object from a response reader by calling Data's companion invoke;
 * the class adds no logic of its own.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GetOnboardingActionsQuery.Data> {
    override fun map(responseReader: ResponseReader): GetOnboardingActionsQuery.Data {
        return GetOnboardingActionsQuery.Data.invoke(responseReader)
    }
}
