/*
 * Keeps the attached image URIs in a state flow, so the list and its collectors stay in step.
 */
package com.mivetix.android.framework.contact.data.dataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * An image already attached is not added twice.
 */
class ContactInMemoryImagesDataSource : ContactImagesDataSource {

    private val images = MutableStateFlow<List<String>>(emptyList())

    override fun getImages(): Flow<List<String>> = images

    override fun addImage(imageUri: String) {
        // update applies the change atomically, so concurrent adds cannot lose one another.
        images.update { if (imageUri in it) it else it + imageUri }
    }

    override fun removeImage(imageUri: String) {
        // List minus removes the first matching URI; since duplicates are never added, that is the
        // only one.
        images.update { it - imageUri }
    }

    override fun clearImages() {
        images.value = emptyList()
    }
}
