package com.mivetix.android.framework.contact.data.dataSource

import com.mivetix.android.framework.contact.data.model.CustomerCareInformationDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

interface ContactDataSource {

    /** App and device details appended to every feedback. */
    fun getDeviceInformation(): Flow<String>

    /** Sends the feedback; emits the backend's confirmation message. */
    fun submitFeedback(email: String, phoneNumber: String, message: String, images: List<String>): Flow<String>

    fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityDto): Flow<CustomerCareInformationDto>
}
