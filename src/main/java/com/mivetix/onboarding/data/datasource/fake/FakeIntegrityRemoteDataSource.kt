/*
 * Implements the integrity data source with fixed values and no network. getChallenge hands a
 * fixed challenge DTO to randomFailure along with IntegrityCheckException. requestIntegrityToken
 * does the same with a lambda that delivers a fixed token to onSuccess, and turns an
 * IntegrityFailedException into an onError call.
 */
package com.mivetix.onboarding.data.datasource.fake

import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.dto.IntegrityChallengeDto
import com.mivetix.onboarding.data.utils.randomFailure
import com.mivetix.onboarding.domain.exception.IntegrityCheckException
import com.mivetix.onboarding.domain.exception.IntegrityFailedException

public class FakeIntegrityRemoteDataSource : IntegrityRemoteDataSourceInterface {
    public override suspend fun getChallenge() : IntegrityChallengeDto {
        return randomFailure(
            value = IntegrityChallengeDto("challenge"),
            exception = IntegrityCheckException
        )
    }

    public override fun requestIntegrityToken(
        nonce: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            // The trailing () invokes whatever randomFailure returns, and that call is what runs
            // onSuccess.
            randomFailure(
                value = { onSuccess("1r2r4t34") },
                exception = IntegrityFailedException
            )()
        } catch (e: IntegrityFailedException) {
            // The caught exception is not passed on, so callers only see a generic message;
            // exceptions of other types propagate out of this method.
            onError(Throwable("Something went wrong"))
        }
    }
}
