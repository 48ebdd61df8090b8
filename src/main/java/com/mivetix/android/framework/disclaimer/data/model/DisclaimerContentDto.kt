/*
 * Models one node of a disclaimer content tree from the server and converts it into the domain
 * DisclaimerEntity hierarchy. Conversion is recursive: sections convert their children and radios
 * convert their options. The type field alone decides which entity is built and which other fields
 * are read.
 */
package com.mivetix.android.framework.disclaimer.data.model

import android.util.Log
import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity

data class DisclaimerContentDto(
    val children: List<DisclaimerContentDto>?,
    val html: String,
    val id: String,
    val label: String?,
    val options: List<DisclaimerOptionDto>,
    val required: Boolean,
    val styles: List<String>?,
    val title: String?,
    val type: Type,
    val value: String?,
) {
    enum class Type { CHECKBOX, HTML, INPUT, RADIO, SECTION }

    fun toEntity(): DisclaimerEntity {
        return when (type) {
            Type.CHECKBOX -> DisclaimerEntity.Checkbox(
                id = id,
                label = label,
                required = required,
            )
            // Only the html field is kept for this type; id, label and required are dropped.
            Type.HTML -> DisclaimerEntity.Html(html = html)
            Type.INPUT -> DisclaimerEntity.Input(
                id = id,
                label = label,
                required = required,
                value = value,
            )
            Type.RADIO -> DisclaimerEntity.Radio(
                id = id,
                options = options.map { it.toEntity() },
                required = required,
            )
            // A null children or styles list becomes empty, so a section with neither still
            // converts without error.
            Type.SECTION -> DisclaimerEntity.Section(
                children = children.orEmpty().map { it.toEntity() },
                styles = styles.orEmpty().mapNotNull { value ->
                    // Unknown style names are logged and skipped
                    DisclaimerEntity.Section.Style.values().firstOrNull { it.name == value }
                        .also {
                            // The log runs inside also, so the lookup result still reaches
                            // mapNotNull unchanged; a null result drops that style from the list.
                            if (it == null) {
                                Log.d(
                                    "AnyExtensions",
                                    "No enum constant ${DisclaimerEntity.Section.Style::class.simpleName}.$value"
                                )
                            }
                        }
                },
                title = title,
            )
        }
    }
}
