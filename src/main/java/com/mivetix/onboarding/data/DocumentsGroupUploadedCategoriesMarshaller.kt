/*
 * Writes a nullable list of uploaded-category strings as string list entries in list order; a null
 * list writes no entries.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseWriter

/** Serializes uploaded document categories into a GraphQL list. */
internal object DocumentsGroupUploadedCategoriesMarshaller : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null) {
            for (item: String in list) {
                listItemWriter.writeString(item)
            }
        }
    }
}
