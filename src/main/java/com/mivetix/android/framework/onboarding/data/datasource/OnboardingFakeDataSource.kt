/*
 * Answers every OnboardingDataSource query with a single-value flow built from fixed data: the
 * operating system given at construction, a camera reported as present, and constant signup and
 * DAO URLs. Each call creates a new cold flow that emits its one value and completes.
 */
package com.mivetix.android.framework.onboarding.data.datasource

import com.mivetix.android.framework.onboarding.data.model.OperatingSystemDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Onboarding fake datasource
 */
internal class OnboardingFakeDataSource(
    private val operatingSystem: OperatingSystemDto,
) : OnboardingDataSource {

    override fun getOperatingSystem(): Flow<OperatingSystemDto> = flowOf(operatingSystem)

    override fun hasCameraFeature(): Flow<Boolean> = flowOf(true)

    /**
     * The regulatory authority is ignored, so EU and CH get the same URL here, while
     * OnboardingRealDataSource picks a resource per authority.
     */
    override fun getSignupUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String> =
        flowOf(SIGNUP_URL)

    override fun getDaoUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String> =
        flowOf(DAO_URL)

    private companion object {
        private const val SIGNUP_URL = "https://trade.onboarding.example/signup/public/form/full/trading/individual/?inAppMobile=true&lang=en"
        private const val DAO_URL = "https://trade.onboarding.example?inAppMobile=true&amp;lang=en"
    }
}
