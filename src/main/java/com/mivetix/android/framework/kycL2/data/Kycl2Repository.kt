package com.mivetix.android.framework.kycL2.data

import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.domain.Kycl2RepositoryInterface
import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

class Kycl2Repository(
    private val kycl2RemoteDataSource: Kycl2RemoteDataSource,
    private val kycl2LocalDataSource: Kycl2LocalDataSource
) : Kycl2RepositoryInterface {

    override fun checkKycl2(): Flow<KycL2Entity> {
        // zip pairs the remote result with one stored timestamp and stops when either flow
        // completes. The timestamp attached is the one read before any save below.
        return kycl2RemoteDataSource.checkKycl2().zip(kycl2LocalDataSource.retrieveLastKycl2CheckDate())
        { kycL2Dto, lastCheckTimestamp ->
            kycL2Dto.toEntity().copy(lastKycl2CheckDate = lastCheckTimestamp).also {
                // The check date is stored only when a deadline is present; a null or empty
                // deadline leaves the previous date unchanged.
                if (it.deadline.isNullOrEmpty().not()) {
                    kycl2LocalDataSource.saveLastKycl2CheckDate()
                }
            }
        }
    }
}
