/*
 * Abstracts the source of KycL2Entity values that Kycl2UseCases turns into actions.
 */
package com.mivetix.android.framework.kycL2.domain

import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity

import kotlinx.coroutines.flow.Flow

interface Kycl2RepositoryInterface {
    fun checkKycl2(): Flow<KycL2Entity>
}
