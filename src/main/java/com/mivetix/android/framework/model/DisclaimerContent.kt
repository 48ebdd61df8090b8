/*
 * Represents one node of a disclaimer's content tree, where sections hold child nodes. Each node
 * carries every possible field privately. getContentDetail picks the subset that the node's type
 * uses and wraps it in the matching ContentDetail subclass, so callers switch on the sealed result
 * rather than on raw fields. Type defaults to SECTION, so a node with no type becomes a section.
 */
package com.mivetix.android.framework.model

class DisclaimerContent(
    private val children: List<DisclaimerContent>? = null,
    private val html: String = "",
    private val id: String = "",
    private val label: String? = null,
    private val options: List<ContentDetail.Radio.Option> = emptyList(),
    private val required: Boolean = false,
    private val styles: List<ContentDetail.Section.Style>? = null,
    private val title: String? = null,
    private val type: Type = Type.SECTION,
    private val value: String? = null
) {
    /**
     * The when has no else branch, so adding a Type constant fails compilation until a branch is
     * added here. For example, a RADIO node keeps id, required and options and drops label and
     * value.
     */
    fun getContentDetail(): ContentDetail {
        return when (type) {
            Type.CHECKBOX -> ContentDetail.Checkbox(
                    id,
                    label,
                    required
            )
            Type.HTML -> ContentDetail.Html(html)
            Type.INPUT -> ContentDetail.Input(
                    id,
                    label,
                    required,
                    value
            )
            Type.RADIO -> ContentDetail.Radio(
                    id,
                    required,
                    options
            )
            Type.SECTION -> ContentDetail.Section(
                    children,
                    styles,
                    title
            )
        }
    }

    enum class Type {
        CHECKBOX,
        HTML,
        INPUT,
        RADIO,
        SECTION
    }

    /**
     * Sealed so that a when over the result can be exhaustive. Section children stay raw
     * DisclaimerContent nodes and are expanded by calling getContentDetail on each one.
     */
    sealed class ContentDetail {
        class Checkbox(val id: String, val label: String?, val required: Boolean) : ContentDetail()
        class Html(val html: String) : ContentDetail()
        class Input(val id: String, val label: String?, val required: Boolean, val value: String?) : ContentDetail()
        class Radio(val id: String, val required: Boolean, val options: List<Option>) : ContentDetail() {
            data class Option(val label: String, val value: String)
        }

        class Section(val children: List<DisclaimerContent>?, val styles: List<Style>?, val title: String?) : ContentDetail() {
            enum class Style {
                QUESTION
            }
        }
    }
}
