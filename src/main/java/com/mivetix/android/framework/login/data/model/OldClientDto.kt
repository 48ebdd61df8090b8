/*
 * Maps an old-client payload to its domain entity. Gson fills id from the JSON key clientId.
 */
package com.mivetix.android.framework.login.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.login.domain.model.OldClientEntity
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import java.math.BigDecimal

class OldClientDto(
    val currency: String?,
    @SerializedName("clientId")
    val id: String,
    val isQualifiedInvestor: Boolean?,
    val regulatoryAuthority: RegulatoryAuthorityDto?,
    val totalAmount: String?,
    val totalAmountValue: BigDecimal?,
    val type: String
) {

    /**
     * Copies every field unchanged except the regulatory authority, which is converted only when
     * present, so a missing authority stays null.
     */
    fun toEntity() = OldClientEntity(
        currency = currency,
        id = id,
        isQualifiedInvestor = isQualifiedInvestor,
        regulatoryAuthority = regulatoryAuthority?.toEntity(),
        totalAmount = totalAmount,
        totalAmountValue = totalAmountValue,
        type = type
    )
}
