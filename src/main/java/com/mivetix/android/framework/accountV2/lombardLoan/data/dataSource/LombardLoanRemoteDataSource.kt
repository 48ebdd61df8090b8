/*
 * Turns three Lombard loan service calls into Flows through apiCall, with the injected
 * LombardLoanServices as the only shared state. The modify and request calls pass an onError
 * handler that hands the status code and body to handleError. For a 400 response, handleError
 * returns a LombardLoadException carrying the server's message, and for any other code it returns
 * null. The disclaimer fetch passes no onError at all.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource

import com.mivetix.android.framework.accountV2.lombardLoan.data.api.LombardLoanServices
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanDisclaimerDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanModifyDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.RequestLombardLoanDto
import com.mivetix.android.framework.accountV2.lombardLoan.domain.exception.LombardLoadException
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.flow.Flow

class LombardLoanRemoteDataSource(private val lombardLoanServices: LombardLoanServices) : LombardLoanDataSource, RemoteDataSource {

    override fun modifyLombardLoad(newLimit: Int, currency: String): Flow<LombardLoanModifyDto> {
        // newLimit and currency are forwarded unchanged, and a successful reply is emitted as a
        // LombardLoanModifyDto.
        return apiCall(
            call = {
                lombardLoanServices.modifyLombardLoad(newLimit, currency)
            },
            onError = { errorCode, _, errorBody ->
                handleError(errorCode, errorBody)
            }
        )
    }

    override fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerDto> {
        // Unlike the other two calls, no onError is supplied here, so handleError is never used
        // for disclaimer failures.
        return apiCall(
            call = {
                lombardLoanServices.getLombardLoanDisclaimer()
            }
        )
    }

    override fun requestLombardLoan(requestLombardLoan: RequestLombardLoanDto): Flow<Unit> {
        return apiCall(
            call = {
                lombardLoanServices.requestLombardLoan(requestLombardLoan.signUrlParams)
            },
            onError = { errorCode, _, errorBody ->
                handleError(errorCode, errorBody)
            }
        )
    }

    // Only a 400 response carries a message the user should see
    private fun handleError(errorCode: Int, errorBody: String?): Exception? {
        when (errorCode) {
            400 -> {
                // The 400 body is parsed with the shared Gson instance into the same DTO type that
                // a successful modify returns, and only its message is used; for example, a body
                // of {"message":"Limit too high"} yields LombardLoadException("Limit too high").
                val lombardLoanModifyDto = Services.gson.fromJson(errorBody, LombardLoanModifyDto::class.java)
                return LombardLoadException(lombardLoanModifyDto.message)
            }
            else -> return null
        }
    }
}
