/*
 * Defines the sealed tree of disclaimer elements: a Section nests any children, while the leaves
 * are editable fields, buttons or raw HTML.
 */
package com.mivetix.android.framework.disclaimer.domain.model

sealed interface DisclaimerEntity {

    data class Section(
        val children: List<DisclaimerEntity>,
        val styles: List<Style>,
        val title: String?,
    ) : DisclaimerEntity {
        enum class Style {
            QUESTION
        }
    }

    /**
     * Checkbox, Input and Radio share an id and a required flag, so code can treat all editable
     * leaves alike.
     */
    sealed interface EditableDisclaimerEntity : DisclaimerEntity {
        val id: String
        val required: Boolean
    }

    data class Checkbox(
        override val id: String,
        val label: String?,
        override val required: Boolean
    ) : EditableDisclaimerEntity

    data class Input(
        override val id: String,
        val label: String?,
        override val required: Boolean,
        val value: String?,
    ) : EditableDisclaimerEntity

    /**
     * Has no label of its own; its choices come only from options.
     */
    data class Radio(
        override val id: String,
        val options: List<DisclaimerOptionEntity>,
        override val required: Boolean
    ) : EditableDisclaimerEntity

    data class Button(
        val label: String,
        val style: Style,
    ) : DisclaimerEntity {
        enum class Style {
            CANCEL,
            CONFIRM
        }
    }

    /**
     * Holds markup as a raw string, with no parsing at this level.
     */
    data class Html(val html: String): DisclaimerEntity

}
