/*
 * Serves the contact screens from two sources: the feedback and customer-care data source, which
 * works through flows, and a separate store of the images attached to the feedback being written.
 * Calls are delegated unchanged except customer-care information, whose authority is converted to
 * its DTO on the way in and whose result is mapped to an entity on the way out.
 */
package com.mivetix.android.framework.contact.data

import com.mivetix.android.framework.contact.data.dataSource.ContactDataSource
import com.mivetix.android.framework.contact.data.dataSource.ContactImagesDataSource
import com.mivetix.android.framework.contact.domain.ContactRepositoryInterface
import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ContactRepository(
    private val dataSource: ContactDataSource,
    private val imagesDataSource: ContactImagesDataSource,
) : ContactRepositoryInterface {

    /**
     * The image URIs are whatever the caller passes; this does not read them from the images
     * store.
     */
    override fun submitFeedback(email: String, phoneNumber: String, message: String, imageUris: List<String>): Flow<String> =
        dataSource.submitFeedback(email, phoneNumber, message, imageUris)

    override fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<CustomerCareInformationEntity> =
        dataSource.getCustomerCareInformation(RegulatoryAuthorityDto.fromEntity(regulatoryAuthority)).map { it.toEntity() }

    override fun getDeviceInformation(): Flow<String> = dataSource.getDeviceInformation()

    /**
     * The image calls are plain synchronous updates; only getImages is a flow, which reflects each
     * change.
     */
    override fun addImage(imageUri: String) = imagesDataSource.addImage(imageUri)

    override fun removeImage(imageUri: String) = imagesDataSource.removeImage(imageUri)

    override fun clearImages() = imagesDataSource.clearImages()

    override fun getImages(): Flow<List<String>> = imagesDataSource.getImages()
}
