/*
 * Contract that supplies the KycL2Dto as a Flow, from the network or a local JSON file.
 */
package com.mivetix.android.framework.kycL2.data.datasource

import com.mivetix.android.framework.kycL2.data.model.KycL2Dto
import kotlinx.coroutines.flow.Flow

interface Kycl2RemoteDataSource {
    fun checkKycl2(): Flow<KycL2Dto>
}
