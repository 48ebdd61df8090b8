/*
 * Maps a disclaimer payload with nullable fields into one untitled, unstyled domain Section.
 */
package com.mivetix.android.framework.disclaimer.data.model

import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity

data class DisclaimerDto(
    val cancelButton: String?,
    val content: DisclaimerContentDto?,
    val okButton: String?
) {
    /**
     * Children keep the order content, confirm, cancel. A null content or cancelButton is left
     * out, but the confirm button is always added, with an empty label if okButton is null.
     */
    fun toEntity(): DisclaimerEntity = DisclaimerEntity.Section(
        children = listOfNotNull(
            content?.toEntity(),
            DisclaimerEntity.Button(
                label = okButton ?: "",
                style = DisclaimerEntity.Button.Style.CONFIRM
            ),
            cancelButton?.let {
                DisclaimerEntity.Button(it, DisclaimerEntity.Button.Style.CANCEL)
            }
        ),
        styles = emptyList(),
        title = null
    )
}
