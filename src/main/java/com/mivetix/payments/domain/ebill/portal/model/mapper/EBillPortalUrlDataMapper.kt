/*
 * Turns the raw URL data into a validated entity by passing its url to EBillPortalEntity.create.
 */
package com.mivetix.payments.domain.ebill.portal.model.mapper

import com.mivetix.payments.domain.ebill.portal.model.EBillPortalEntity
import com.mivetix.payments.domain.ebill.portal.model.data.EBillPortalUrlData

internal fun EBillPortalUrlData.toEntity() = EBillPortalEntity.create(
    url = url,
)
