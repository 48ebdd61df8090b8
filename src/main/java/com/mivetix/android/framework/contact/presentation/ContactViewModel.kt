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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class ContactViewModel(
    private val contactUseCases: ContactUseCases,
    private val deviceUseCases: DeviceUseCases,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases
) : ViewModel() {

    /** Image URIs, kept as strings */
    private val _images: Flow<List<String>> = contactUseCases.images
    val images: Flow<List<Uri>> = _images.mapList { Uri.parse(it) }
    /**
     * flatMapLatest drops the check for an older list as soon as the image list changes.
     */
    val canAddMoreImages: Flow<Boolean> = _images.flatMapLatest { contactUseCases.canAddMoreImages(it) }
    val canSendFeedback: Flow<Boolean> = regulatoryAuthorityUseCases.regulatoryAuthority.flatMapLatest {
        contactUseCases.canSendFeedback(it)
    }
    val customerCareInformation: StateFlow<UiState<CustomerCareInformationEntity>> = regulatoryAuthorityUseCases.regulatoryAuthority.flatMapLatest {
        contactUseCases.getCustomerCareInformation(it)
    }.asUiState(viewModelScope)

    /**
     * A null URI is ignored, leaving the list unchanged.
     */
    fun addImage(imageUri: Uri?) {
        if (imageUri != null) {
            contactUseCases.addImage(imageUri.toString())
        }
    }

    /**
     * Images are matched by their string form, the same form addImage stores.
     */
    fun removeImage(imageUri: Uri) {
        contactUseCases.removeImage(imageUri.toString())
    }

    fun clearImages() {
        contactUseCases.clearImages()
    }

    fun submitFeedback(email: String, message: String): LiveData<Resource<String>> = createLiveData {
        flow {
            // Images and device id are read once, when the flow is collected rather than when this
            // is called, so later image changes do not alter a submission in progress.
            val images = _images.first()
            val mid = deviceUseCases.mid.first()
            emitAll(
                contactUseCases.submitFeedback(
                    email = email,
                    mid = mid.orEmpty(),
                    message = message,
                    images = images
                )
            )
        }
    }
}
