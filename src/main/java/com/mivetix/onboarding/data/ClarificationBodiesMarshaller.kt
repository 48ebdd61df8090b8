/*
 * Writes a nullable list of Body items as list entries, each serialized by the marshaller the item
 * supplies.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter

/** Serializes clarification body items into a GraphQL list. */
internal object ClarificationBodiesMarshaller : Function2<List<GetOnboardingActionsQuery.Body>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<GetOnboardingActionsQuery.Body>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list is skipped, so no entries are written.
        if (list != null) {
            for (item: GetOnboardingActionsQuery.Body in list) {
                listItemWriter.writeObject(item.marshaller())
            }
        }
    }
}
