/*
 * Parcelable client summary that can pass between Android components and be read by Gson, where
 * the id property maps to the JSON key clientId.
 */
package com.mivetix.android.framework.login.presentation.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
public class ClientItem(
    val currency: String?,
    @SerializedName(value = "clientId") val id: String,
    val regulatoryAuthority: RegulatoryAuthorityItem?,
    val totalAmount: String?,
    val totalAmountValue: BigDecimal?
) : Parcelable
