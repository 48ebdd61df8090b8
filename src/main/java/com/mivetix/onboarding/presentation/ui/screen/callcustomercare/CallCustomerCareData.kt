/*
 * Pairs a ContentState with an optional availability entity; the companion factories build the
 * three combinations in use: loading, content without availability, and content with it.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import com.mivetix.onboarding.domain.model.CustomerCareAvailabilityEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class CallCustomerCareData(
    val contentState: ContentState = ContentState.NONE,
    val availability: CustomerCareAvailabilityEntity? = null
) {
    companion object {
        fun createLoading(): CallCustomerCareData {
            return CallCustomerCareData(ContentState.LOADING)
        }

        /**
         * Marks content as shown while availability stays null, so an empty result differs from
         * loading.
         */
        fun createEmptyData(): CallCustomerCareData {
            return CallCustomerCareData(contentState = ContentState.CONTENT)
        }

        /**
         * Availability is only set together with CONTENT.
         */
        fun createData(availability: CustomerCareAvailabilityEntity): CallCustomerCareData {
            return CallCustomerCareData(contentState = ContentState.CONTENT, availability = availability)
        }
    }
}
