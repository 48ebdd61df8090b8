package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.type.MutationStatus
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity

/**
 * Compares the status by its raw string. A null status or any value other than COMPLETED or
 * IN_PROGRESS yields FAILED.
 */
internal fun MutationStatus?.toSignContactResultEntity(): SignContactResultEntity =
    when (this?.rawValue ?: "") {
        "COMPLETED" -> SignContactResultEntity.COMPLETED
        "IN_PROGRESS" -> SignContactResultEntity.IN_PROGRESS
        else -> SignContactResultEntity.FAILED
    }
