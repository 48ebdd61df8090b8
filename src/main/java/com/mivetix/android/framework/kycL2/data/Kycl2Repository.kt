package com.mivetix.android.framework.kycL2.data

import com.mivetix.android.framework.common.extensions.is24HPassed
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2RemoteDataSource
import com.mivetix.android.framework.kycL2.domain.Kycl2RepositoryInterface
import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip
import java.util.Date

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
                // The check date is stored only when the screen is shown: a deadline is present and
                // 24 hours passed since the stored date. Otherwise the previous date stays.
                if (it.deadline.isNullOrEmpty().not() && Date(lastCheckTimestamp).is24HPassed(today = Date())) {
                    kycl2LocalDataSource.saveLastKycl2CheckDate()
                }
            }
        }
    }
}
