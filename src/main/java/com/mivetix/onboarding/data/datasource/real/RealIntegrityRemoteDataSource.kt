/*
 * Gets a challenge from the backend by running the IntegrityApi call inside the service manager's
 * restCall. Requests a Play Integrity token bound to the given nonce. The token result arrives
 * later through the callbacks rather than as a return value.
 */
package com.mivetix.onboarding.data.datasource.real

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.mivetix.onboarding.data.R
import com.mivetix.onboarding.data.api.IntegrityApi
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.dto.IntegrityChallengeDto
import com.mivetix.onboarding.data.net.SignUpHttpServiceManager
import com.mivetix.onboarding.domain.exception.IntegrityFailedException

public class RealIntegrityRemoteDataSource(
    private val context: Context,
    private val signupIntegrityApi: IntegrityApi,
    private val signUpHttpServiceManager: SignUpHttpServiceManager
) : IntegrityRemoteDataSourceInterface {
    override suspend fun getChallenge(): IntegrityChallengeDto {
        return signUpHttpServiceManager.restCall {
            signupIntegrityApi.getChallenge()
        }
    }

    override fun requestIntegrityToken(
        nonce: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // toLongOrNull yields null for a blank or non-numeric resource, which skips Play Integrity
        // entirely and leaves task null.
        val task = context.getString(R.string.onboarding_google_cloud_number).toLongOrNull()
            ?.let {
                IntegrityManagerFactory.create(context)
                    .requestIntegrityToken(
                        IntegrityTokenRequest.builder()
                            .setNonce(nonce)
                            .setCloudProjectNumber(it)
                            .build()
                    )
                    .addOnSuccessListener { response ->
                        onSuccess(response.token())
                    }
                    .addOnFailureListener { exc ->
                        onError(exc)
                    }
            }
        // No valid cloud project number configured
        if (task == null) {
            // This error is delivered before the method returns, unlike the listener callbacks,
            // which run when the Task completes.
            onError(IntegrityFailedException)
        }

    }
}
