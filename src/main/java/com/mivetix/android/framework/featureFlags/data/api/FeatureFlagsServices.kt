/*
 * Retrofit request for the client's feature flags; it returns the whole Response so the caller can
 * read its status.
 */
package com.mivetix.android.framework.featureFlags.data.api

import com.mivetix.android.framework.featureFlags.data.model.FeatureFlagsDto
import retrofit2.Response
import retrofit2.http.GET

interface FeatureFlagsServices {

    @GET("{root_folder}/api/secure/v1/feature-flags")
    suspend fun getFeatureFlags(): Response<FeatureFlagsDto>
}
