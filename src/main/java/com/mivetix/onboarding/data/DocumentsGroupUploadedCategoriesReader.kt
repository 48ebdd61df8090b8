/*
 * Reads one uploaded-category list element as a string, serving as the per-item reader when
 * decoding that list.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object DocumentsGroupUploadedCategoriesReader : Function1<ResponseReader.ListItemReader, String> {
    override fun invoke(reader: ResponseReader.ListItemReader): String {
        return reader.readString()
    }
}
