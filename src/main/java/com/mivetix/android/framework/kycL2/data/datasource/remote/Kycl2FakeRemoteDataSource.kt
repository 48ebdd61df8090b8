/*
 * Serves the KycL2Dto from a bundled JSON file instead of the network. The returned flow is cold,
 * so nothing runs until it is collected, and each collection reads the file again, parses it with
 * the shared Gson instance and emits exactly one value.
 */
package com.mivetix.android.framework.kycL2.data.datasource.remote

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.data.model.KycL2Dto
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class Kycl2FakeRemoteDataSource : Kycl2RemoteDataSource, FakeDataSource {

    private companion object {
        private const val CHECK_KYC_L2_FILE = "kycL2/check_kyc_l2.json"
    }

    override fun checkKycl2(): Flow<KycL2Dto> {
        return flow {
            // The file read runs on the collector's dispatcher, and only the parsing is moved.
            val json = loadFileAsJsonString(CHECK_KYC_L2_FILE)
            // Parsing happens off the caller's dispatcher
            emit(withContext(Dispatchers.Default) { Services.gson.fromJson(json, KycL2Dto::class.java) })
        }
    }
}
