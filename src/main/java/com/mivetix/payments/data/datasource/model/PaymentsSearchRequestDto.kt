/*
 * Request body for a paged payment search: optional date bounds, required page number and size,
 * and an optional sort direction and field that default to null.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentsSearchRequestDto(
    val dateFrom: String?,
    val dateTo: String?,
    val pageNumber: Int,
    val pageSize: Int,
    val sortDirection: PaymentSearchSortingDirectionDto? = null,
    val sortField: PaymentSearchSortingFieldDto? = null,
) {
    enum class PaymentSearchSortingDirectionDto {
        ASC,
        DESC
    }

    enum class PaymentSearchSortingFieldDto {
        AMOUNT,
        VALUE_DATE,
        DATE_IN
    }
}
