/*
 * Answers onboarding queries from the Android platform. The operating system comes from the
 * constructor, camera support comes from the PackageManager, and the signup and DAO URLs come from
 * string resources chosen by regulatory authority. Each method reads its value once, at call time,
 * and wraps it in a single-value flow, so a caller must call again to get a fresh reading.
 */
package com.mivetix.android.framework.onboarding.data.datasource

import android.content.Context
import android.content.pm.PackageManager
import com.mivetix.android.framework.R
import com.mivetix.android.framework.onboarding.data.model.OperatingSystemDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Onboarding real datasource
 */
internal class OnboardingRealDataSource(
    private val operatingSystem: OperatingSystemDto,
    private val context: Context,
) : OnboardingDataSource {

    override fun getOperatingSystem(): Flow<OperatingSystemDto> =
        flowOf(operatingSystem)

    /**
     * True only when the device has some camera and, in particular, a front-facing one. A device
     * with only a rear camera yields false.
     */
    override fun hasCameraFeature(): Flow<Boolean> {
        val packageManager = context.packageManager
        return flowOf(
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        )
    }

    /**
     * The when has no else branch, so it must cover every RegulatoryAuthorityDto value. Adding a
     * new authority stops compilation here and in getDaoUrl until each gets its own URL resource.
     */
    override fun getSignupUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String> =
        when (regulatoryAuthority) {
            RegulatoryAuthorityDto.EU -> flowOf(context.getString(R.string.sq_signup_url_eu))
            RegulatoryAuthorityDto.CH -> flowOf(context.getString(R.string.sq_signup_url_ch))
        }

    override fun getDaoUrl(regulatoryAuthority: RegulatoryAuthorityDto): Flow<String> =
        when (regulatoryAuthority) {
            RegulatoryAuthorityDto.EU -> flowOf(context.getString(R.string.sq_dao_url_eu))
            RegulatoryAuthorityDto.CH -> flowOf(context.getString(R.string.sq_dao_url_ch))
        }
}
