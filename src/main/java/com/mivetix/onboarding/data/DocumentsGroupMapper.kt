/*
 * Maps a response reader to a DocumentsGroup object by delegating entirely to the DocumentsGroup
 * companion invoke.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DocumentsGroupMapper : ResponseFieldMapper<GetOnboardingActionsQuery.DocumentsGroup> {
    override fun map(responseReader: ResponseReader): GetOnboardingActionsQuery.DocumentsGroup {
        return GetOnboardingActionsQuery.DocumentsGroup.invoke(responseReader)
    }
}
