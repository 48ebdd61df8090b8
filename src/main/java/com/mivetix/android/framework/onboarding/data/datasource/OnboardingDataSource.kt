package com.mivetix.android.framework.onboarding.data.datasource

import com.mivetix.android.framework.onboarding.data.model.OperatingSystemDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

/**
 * Onboarding datasource interface
 */
internal interface OnboardingDataSource {
    /**
     * Retrieve the current operating system of this device
     *
     * @return the operating system
     */
    fun getOperatingSystem(): Flow<OperatingSystemDto>

    /**
     * Retrieve if this device has a camera feature or not
     *
     * @return if the camera feature is present
     */
    fun hasCameraFeature(): Flow<Boolean>

    /**
     * Retrieve the signup url according to the current [regulatoryAuthority]
     *
     * @param regulatoryAuthority the current regulatory authority
     * @return the signup URL matching the regulatory authority
     */
    fun getSignupUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String>

    /**
     * Retrieve the DAO url according to the current [regulatoryAuthority]
     *
     * @param regulatoryAuthority the current regulatory authority
     * @return the DAO URL matching the regulatory authority
     */
    fun getDaoUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String>
}
