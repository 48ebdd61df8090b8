/*
 * Retrofit API for legal-statement disclaimers: one call fetches the disclaimer tied to a numeric
 * rule, the other posts acceptance of that rule. Both return the raw Response, so callers check
 * the status themselves.
 */
package com.mivetix.android.framework.disclaimer.data.api

import com.mivetix.android.framework.disclaimer.data.model.DisclaimerAcceptBodyDto
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerMappingDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DisclaimerServices {
    @GET("{root_folder}/api/secure/legal-statements/rule/{ruleId}")
    suspend fun getDisclaimer(@Path("ruleId") ruleId: Int): Response<DisclaimerMappingDto>

    @POST("{root_folder}/api/secure/legal-statements/accept")
    suspend fun acceptDisclaimer(@Body body: DisclaimerAcceptBodyDto): Response<Unit>
}
