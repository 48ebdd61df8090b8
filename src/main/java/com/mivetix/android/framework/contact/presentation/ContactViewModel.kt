/*
 * Exposes the contact screen's state as flows and forwards user actions to the contact use cases.
 * Attached images are held by the use cases as strings, and both the Uri list and the add-more
 * flag are derived from that one flow. Feedback is sent either as LiveData or through callbacks in
 * a caller's scope. Both paths build the same cold flow, which reads the image list and device mid
 * once, when collected.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.contact.domain.ContactUseCases
import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.common.extensions.toException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ContactViewModel(
    private val contactUseCases: ContactUseCases,
    private val deviceUseCases: DeviceUseCases,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases
) : ViewModel() {

    /** Image URIs, kept as strings */
    private val _images: Flow<List<String>> = contactUseCases.getImages()
    val images: Flow<List<Uri>> = _images.mapList { Uri.parse(it) }
    /**
     * With flatMapLatest, each new image list cancels the query for the previous list, so only the
     * newest list's answer is emitted.
     */
    val canAddMoreImages: Flow<Boolean> = _images.flatMapLatest { contactUseCases.canAddMoreImages(it) }
    val canSendFeedback: Flow<Boolean> = regulatoryAuthorityUseCases.getRegulatoryAuthority().flatMapLatest {
        contactUseCases.canSendFeedback(it)
    }
    /**
     * Uses the same regulatory authority source as canSendFeedback, but is turned into a StateFlow
     * in viewModelScope through asUiState.
     */
    val customerCareInformation: StateFlow<UiState<CustomerCareInformationEntity>> = regulatoryAuthorityUseCases.getRegulatoryAuthority().flatMapLatest {
        contactUseCases.getCustomerCareInformation(it)
    }.asUiState(viewModelScope)

    /**
     * A null Uri is ignored silently.
     */
    fun addImage(imageUri: Uri?) {
        if (imageUri != null) {
            contactUseCases.addImage(imageUri.toString())
        }
    }

    fun removeImage(imageUri: Uri) {
        contactUseCases.removeImage(imageUri.toString())
    }

    fun clearImages() {
        contactUseCases.clearImages()
    }

    fun submitFeedback(email: String, message: String): LiveData<Resource<String>> = createLiveData {
        feedbackSubmission(email, message)
    }

    /**
     * Sends the feedback in [scope]; [onSuccess] gets the backend's message, [onError] the reason
     * it was not sent.
     */
    fun sendFeedback(
        email: String,
        message: String,
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit,
        scope: CoroutineScope,
    ) {
        // catch only sees exceptions from the upstream flow; an exception thrown inside onSuccess
        // is not routed to onError.
        scope.launch {
            feedbackSubmission(email, message)
                .catch { onError(it.toException()) }
                .collect { onSuccess(it) }
        }
    }

    private fun feedbackSubmission(email: String, message: String): Flow<String> =
        flow {
            // first() suspends until the image flow emits, then takes that snapshot; images added
            // later are not sent.
            val images = _images.first()
            // If the mid flow ends without a value, mid is null and orEmpty turns it into "" for
            // phoneNumber.
            val mid = deviceUseCases.getMid().firstOrNull()
            // Every value the submission flow emits is passed on unchanged.
            emitAll(
                contactUseCases.submitFeedback(
                    email = email,
                    phoneNumber = mid.orEmpty(),
                    message = message,
                    imageUris = images
                )
            )
        }
}
