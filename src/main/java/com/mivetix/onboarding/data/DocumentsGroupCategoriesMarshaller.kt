/*
 * Writes a nullable list of category strings as one entry per string, in list order; a null list
 * writes nothing.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter

/** Serializes document categories into a GraphQL list. */
internal object DocumentsGroupCategoriesMarshaller : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null) {
            for (item: String in list) {
                // Duplicate strings are written again, not merged.
                listItemWriter.writeString(item)
            }
        }
    }
}
