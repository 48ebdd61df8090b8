/*
 * Answers contact requests from bundled JSON files instead of the backend, keeping the data-source
 * contract, including failures.
 */
package com.mivetix.android.framework.contact.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.contact.data.model.ContactFeedbackResultDto
import com.mivetix.android.framework.contact.data.model.CustomerCareInformationDto
import com.mivetix.android.framework.contact.domain.exception.ContactSubmissionFailedException
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Fake environment: customer care details and the feedback answer come from the JSON files under contact/.
 */
@Suppress("DEPRECATION")
class ContactFakeDataSource : ContactDataSource, FakeDataSource {

    /** Nothing is appended to the message in the fake environment. */
    override fun getDeviceInformation(): Flow<String> = flowOf("")

    /**
     * The email, phone number, message and images are ignored; every call reads the same file.
     */
    override fun submitFeedback(email: String, phoneNumber: String, message: String, images: List<String>): Flow<String> =
        loadJsonObject<ContactFeedbackResultDto>(FEEDBACK_FILE).map { response ->
            if (!response.success) throw ContactSubmissionFailedException(response.message)
            // An answer with success false becomes a ContactSubmissionFailedException that carries
            // the backend message, so callers handle it like a real failure.
            response.message
        }

    /**
     * Locale.ROOT keeps the file name the same on any device language; for example, a constant
     * named EUROPE reads contact/customer_care_europe.json.
     */
    override fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityDto): Flow<CustomerCareInformationDto> =
        loadJsonObject("contact/customer_care_${regulatoryAuthority.name.lowercase(Locale.ROOT)}.json")

    private companion object {
        const val FEEDBACK_FILE = "contact/feedback.json"
    }
}
