/*
 * Applies the rules of a feedback form on top of a contact repository. It checks the image
 * attachment limit, decides whether feedback may be sent for a regulatory authority, and validates
 * and submits feedback. Image list changes and customer care lookups go straight to the
 * repository. Submission checks the email and message inside the returned flow, so they run only
 * when it is collected. A failed check reaches the collector as an exception.
 */
package com.mivetix.android.framework.contact.domain

import androidx.core.util.PatternsCompat
import com.mivetix.android.framework.contact.domain.exception.InvalidEmailAddressException
import com.mivetix.android.framework.contact.domain.exception.InvalidMessageException
import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class ContactUseCases(
    private val contactRepository: ContactRepositoryInterface
) {
    /**
     * Emits a single value: two attached images give true, three give false.
     */
    fun canAddMoreImages(currentImages: List<String>): Flow<Boolean> = flow {
        emit(
            withContext(Dispatchers.Default) {
                currentImages.size < MAX_ATTACHED_IMAGES
            }
        )
    }

    fun canSendFeedback(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Boolean> = flow {
        emit(
            withContext(Dispatchers.Default) {
                // Because the when is used as a value, every authority must be matched, and adding
                // one means adding a branch here.
                when (regulatoryAuthority) {
                    RegulatoryAuthorityEntity.EUROPE -> false
                    RegulatoryAuthorityEntity.SWITZERLAND -> true
                }
            }
        )
    }

    fun getImages(): Flow<List<String>> = contactRepository.getImages()

    fun addImage(imageUri: String) {
        contactRepository.addImage(imageUri)
    }

    fun removeImage(imageUri: String) {
        contactRepository.removeImage(imageUri)
    }

    fun clearImages() {
        contactRepository.clearImages()
    }

    fun submitFeedback(
        email: String,
        phoneNumber: String,
        message: String,
        imageUris: List<String>
    ): Flow<String> = flow {
        // A failed check throws here, before device information is read, so nothing is submitted.
        validateEmail(email)
        validateMessage(message)
        // The device information is appended to the message body
        emitAll(
            contactRepository.getDeviceInformation().flatMapLatest { device ->
                contactRepository.submitFeedback(email, phoneNumber, message + device, imageUris)
            }
        )
    }

    fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<CustomerCareInformationEntity> =
        contactRepository.getCustomerCareInformation(regulatoryAuthority)

    private suspend fun validateEmail(email: String) {
        withContext(Dispatchers.Default) {
            // matches() tests the whole string, so leading or trailing spaces make the address
            // invalid.
            if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
                throw InvalidEmailAddressException()
            }
        }
    }

    private suspend fun validateMessage(message: String) {
        withContext(Dispatchers.Default) {
            // Rejects empty messages and messages of only whitespace.
            if (message.isBlank()) {
                throw InvalidMessageException()
            }
        }
    }

    private companion object {

        /**
         * Only canAddMoreImages reads this limit; addImage does not check it.
         */
        private const val MAX_ATTACHED_IMAGES = 3
    }
}
