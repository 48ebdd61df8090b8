/*
 * Converts a disclaimer content tree from the data layer into its domain entity, recursing through
 * children, so missing strings, flags and lists become empty defaults while label and value stay
 * nullable.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentTypeEntity

public data class LombardLoanDisclaimerContentDto(
    val id: String?,
    val children: List<LombardLoanDisclaimerContentDto>?,
    val html: String?,
    val label: String?,
    val options: List<LombardLoanDisclaimerContentDetailDto.Radio.Option>?,
    val required: Boolean?,
    val styles: List<LombardLoanDisclaimerContentDetailDto.Section.Style?>?,
    val title: String?,
    val type: LombardLoanDisclaimerContentTypeDto,
    val value: String?
) {
    public fun toEntity(): LombardLoanDisclaimerContentEntity {
        // Each node maps itself and its children in the same way, so the whole tree converts in
        // one call; null entries in styles are dropped before mapping, so styles [null, s] give a
        // single mapped style and a null children list gives an empty list.
        return LombardLoanDisclaimerContentEntity(
            id = id ?: "",
            children = children?.map { it.toEntity() } ?: emptyList(),
            html = html ?: "",
            label = label,
            options = options?.map { it.toEntity() } ?: emptyList(),
            required = required ?: false,
            styles = styles?.filterNotNull()?.map { it.toEntity() } ?: emptyList(),
            title = title ?: "",
            type = type.toEntity(),
            value = value
        )
    }
}
