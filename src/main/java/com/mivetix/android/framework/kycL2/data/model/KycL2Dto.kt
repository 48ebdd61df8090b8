/*
 * Maps the nested person response into the domain KycL2Entity.
 */
package com.mivetix.android.framework.kycL2.data.model

import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity

data class KycL2Dto(
    val person: PersonDto?
) {
    /**
     * A null person, profileValidation, kyc or deadline anywhere in the chain gives an empty
     * deadline string.
     */
    fun toEntity() = KycL2Entity(
        deadline = person?.profileValidation?.kyc?.deadline.orEmpty()
    )
}
