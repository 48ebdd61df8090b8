/*
 * Fetches the KycL2Dto from the network by passing the Kycl2Services call to apiCall, which
 * returns it as a Flow. The onError lambda receives an error code and the raw error body, and it
 * maps each known code to a domain exception. Where the exception needs the body's content, the
 * body is first parsed with the shared Gson instance. Any other code makes the lambda return null.
 */
package com.mivetix.android.framework.kycL2.data.datasource.remote

import com.mivetix.android.framework.common.HTTP_CODE_ACCOUNT_OPENING
import com.mivetix.android.framework.common.HTTP_CODE_HANDLE_M2_CHALLENGE
import com.mivetix.android.framework.common.HTTP_CODE_LOGOUT
import com.mivetix.android.framework.common.HTTP_CODE_MISSING_L3
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.kycL2.data.api.Kycl2Services
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.data.model.KycL2Dto
import com.mivetix.android.framework.login.domain.exception.AccountOpeningException
import com.mivetix.android.framework.login.domain.exception.BadRequestException
import com.mivetix.android.framework.login.domain.exception.DownloadL3RequiredException
import com.mivetix.android.framework.login.domain.exception.L3ChallengeRequiredException
import com.mivetix.android.framework.login.domain.exception.LogoutRequestedException
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.model.M2Challenge
import com.mivetix.android.framework.model.account.Logout
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.flow.Flow
import java.net.HttpURLConnection

class Kycl2RealRemoteDataSource(private val kycl2Services: Kycl2Services) : Kycl2RemoteDataSource, RemoteDataSource {
    // Maps the backend's HTTP error codes to domain exceptions
    override fun checkKycl2(): Flow<KycL2Dto> = apiCall(call = { kycl2Services.checkKycl2() }, onError = { errorCode, _, errorBody ->
        when (errorCode) {
            // The parsed message is passed without orEmpty, so a null message reaches the
            // exception as null.
            HttpURLConnection.HTTP_BAD_REQUEST -> BadRequestException(Services.gson.fromJson(errorBody, ErrorMessage::class.java).message)
            // In this case and in the challenge case, the whole body becomes a model object, not
            // just a message.
            HTTP_CODE_LOGOUT -> LogoutRequestedException(Services.gson.fromJson(errorBody, Logout::class.java))
            // This code ignores the error body.
            HTTP_CODE_ACCOUNT_OPENING -> AccountOpeningException()
            // A null message becomes an empty string.
            HTTP_CODE_MISSING_L3 -> DownloadL3RequiredException(Services.gson.fromJson(errorBody, ErrorMessage::class.java).message.orEmpty())
            HTTP_CODE_HANDLE_M2_CHALLENGE -> L3ChallengeRequiredException(
                Services.gson.fromJson(errorBody, M2Challenge::class.java)
            )
            else -> null
        }
    })
}
