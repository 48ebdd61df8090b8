package com.mivetix.android.framework.contact.data.dataSource

import kotlinx.coroutines.flow.Flow

/**
 * The images attached to the feedback being written, by URI, in the order they were added.
 */
interface ContactImagesDataSource {

    fun getImages(): Flow<List<String>>

    fun addImage(imageUri: String)

    fun removeImage(imageUri: String)

    fun clearImages()
}
