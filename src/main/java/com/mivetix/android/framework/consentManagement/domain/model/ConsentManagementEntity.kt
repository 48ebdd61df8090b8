/*
 * Holds one consent choice, a tracking type plus an optional timestamp and regulatory authority,
 * both null by default.
 */
package com.mivetix.android.framework.consentManagement.domain.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

data class ConsentManagementEntity(
    val trackingType: TrackingTypeEntity,
    val trackingTimestamp: Long? = null,
    val regulatoryAuthority: RegulatoryAuthorityEntity? = null
)
