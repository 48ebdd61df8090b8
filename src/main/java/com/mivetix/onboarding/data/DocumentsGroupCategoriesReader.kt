/*
 * Reads each category list element as a plain string, for use as the per-item reader when decoding
 * that list.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseReader

internal object DocumentsGroupCategoriesReader : Function1<ResponseReader.ListItemReader, String> {
    override fun invoke(reader: ResponseReader.ListItemReader): String {
        return reader.readString()
    }
}
