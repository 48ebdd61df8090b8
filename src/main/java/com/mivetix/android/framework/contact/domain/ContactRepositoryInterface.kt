/*
 * Declares the contact repository contract, in which feedback submission, customer-care lookup for
 * a regulatory authority and device information are each returned as a Flow.
 */
package com.mivetix.android.framework.contact.domain

import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

interface ContactRepositoryInterface {
    fun submitFeedback(email: String, phoneNumber: String, message: String, imageUris: List<String>): Flow<String>

    fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<CustomerCareInformationEntity>

    fun getDeviceInformation(): Flow<String>

    /**
     * Image URIs are plain strings, and the add, remove and clear calls return no value, unlike
     * the Flow-returning ones.
     */
    fun addImage(imageUri: String)

    fun removeImage(imageUri: String)

    fun clearImages()

    fun getImages(): Flow<List<String>>
}
