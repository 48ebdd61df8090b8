package com.mivetix.android.framework.authentication.extraAuth.data.dataSource

import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsTypeDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationPayloadDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.simulateDelay
import extraAuth.model.exception.ExtraAuthenticationFailedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Serves the challenge of each action from the bundled JSON files: an action id containing "ml3",
 * "l3" or "email" gets that kind of challenge, any other an SMS OTP. Only the answers below are
 * accepted (4711 for a level 3 code, 123456 for an OTP).
 */
internal class ExtraAuthenticationFakeDataSource : ExtraAuthenticationDataSource, FakeDataSource {

    override fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsDto>> =
        loadJsonObjectResult(fileFor(actionId))

    override fun validate(payload: ExtraAuthenticationPayloadDto): Flow<Result<Unit>> = flow {
        simulateDelay()
        val validAnswer = when (payload.type) {
            ExtraAuthenticationActionDetailsTypeDto.L3 -> VALID_L3_ANSWER
            ExtraAuthenticationActionDetailsTypeDto.SMS_OTP,
            ExtraAuthenticationActionDetailsTypeDto.EMAIL_OTP -> VALID_OTP_ANSWER
            // An ML3 action is confirmed on the device, never answered here.
            ExtraAuthenticationActionDetailsTypeDto.ML3 -> null
        }
        emit(
            if (validAnswer != null && payload.answer == validAnswer) {
                Result.success(Unit)
            } else {
                Result.failure(ExtraAuthenticationFailedException())
            }
        )
    }

    override fun getMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>> = flow {
        // The fake device confirms at once.
        simulateDelay()
        emit(Result.success(Unit))
    }

    private fun fileFor(actionId: String): String {
        val id = actionId.lowercase()
        return when {
            "ml3" in id -> "authentication/extra_auth_ml3.json"
            "l3" in id -> "authentication/extra_auth_l3.json"
            "email" in id -> "authentication/extra_auth_email_otp.json"
            else -> "authentication/extra_auth_sms_otp.json"
        }
    }

    private companion object {
        const val VALID_L3_ANSWER = "4711"
        const val VALID_OTP_ANSWER = "123456"
    }
}
