/*
 * Writes a nullable list of AccountOnboarding items as list entries, each item serialized through
 * the marshaller it supplies.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter

/** Serializes onboarding items into a GraphQL list. */
internal object AccountOnboardingsMarshaller : Function2<List<GetOnboardingActionsQuery.AccountOnboarding>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<GetOnboardingActionsQuery.AccountOnboarding>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no entries, and an empty list also writes none.
        if (list != null) {
            for (item: GetOnboardingActionsQuery.AccountOnboarding in list) {
                listItemWriter.writeObject(item.marshaller())
            }
        }
    }
}
