/*
 * Response to an order deletion, reduced to its message for the domain.
 */
package com.mivetix.android.framework.accountV2.common.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity

data class DeleteOrderDto(
    @SerializedName("msg")
    val message: String?,
    @SerializedName("tkey")
    val tokenKey: String?,
) {
    /**
     * A null message becomes empty; tokenKey is not passed on.
     */
    fun toEntity() = DeleteOrderEntity(message = message.orEmpty())
}
