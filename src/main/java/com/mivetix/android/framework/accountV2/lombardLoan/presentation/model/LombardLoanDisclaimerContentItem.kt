package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentEntity
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

/**
 * The content item for the disclaimer part of the Lombard Loan feature. This item represents a
 * single element of the content tree. Its [type] helps understanding which [children] it has and what
 * for, but also explaining how to render the content.
 */
data class LombardLoanDisclaimerContentItem(
    /**
     * The ID of the current node. Arbitrary string/id.
     */
    val id: String,
    /**
     * List of children nodes for this node.
     */
    val children: List<LombardLoanDisclaimerContentItem>,
    /**
     * HTML content to be shown, this can be displayed using [getContentDetails]
     */
    val html: String,
    /**
     * Additional label for a sub-element.
     */
    val label: String?,
    /**
     * List of options to show to the user if the current node is a radio button.
     */
    val options: List<LombardLoanDisclaimerContentDetailItem.Radio.Option>,
    /**
     * If current node is an input and needs the user to have filled it.
     */
    val required: Boolean,
    /**
     * Styles to use when rendering a section.
     */
    val styles: List<LombardLoanDisclaimerContentDetailItem.Section.Style>,
    val title: String,
    val type: LombardLoanDisclaimerContentTypeItem,
    /**
     * Value for input nodes.
     */
    val value: String?,
) {

    /**
     * Picks the detail variant from type. The when has no else branch, so a new enum constant
     * fails to compile until it gets a branch. Fields the chosen variant does not take are
     * ignored.
     */
    fun getContentDetails(): LombardLoanDisclaimerContentDetailItem {
        return when (type) {
            // A null label becomes an empty string rather than null. The label is parsed as HTML
            // and then trimmed, which drops the newlines that legacy mode adds after block tags.
            LombardLoanDisclaimerContentTypeItem.CHECKBOX -> LombardLoanDisclaimerContentDetailItem.Checkbox(
                id = id,
                labelAsHtml = label
                    ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, ExtendedHtmlTagHandler()) }
                    ?.trim()
                    ?: "",
                required = required
            )

            // html is non-null, so there is no fallback. An empty string yields empty text.
            LombardLoanDisclaimerContentTypeItem.HTML -> LombardLoanDisclaimerContentDetailItem.Html(
                html = HtmlCompat.fromHtml(
                    html,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    ExtendedHtmlTagHandler()
                ).trim()
            )

            LombardLoanDisclaimerContentTypeItem.INPUT -> LombardLoanDisclaimerContentDetailItem.Input(
                id = id,
                labelAsHtml = label
                    ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, ExtendedHtmlTagHandler()) }
                    ?.trim()
                    ?: "",
                required = required,
                value = value
            )

            // Options are passed through as they are, without any HTML parsing.
            LombardLoanDisclaimerContentTypeItem.RADIO -> LombardLoanDisclaimerContentDetailItem.Radio(
                id = id,
                required = required,
                options = options
            )

            // Children stay as content items. Each child's details are built only when that child
            // is rendered.
            LombardLoanDisclaimerContentTypeItem.SECTION -> LombardLoanDisclaimerContentDetailItem.Section(
                children = children,
                styles = styles,
                titleAsHtml = HtmlCompat.fromHtml(
                    title,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    ExtendedHtmlTagHandler()
                ).trim()
            )
        }
    }

    companion object {
        /**
         * Recurses through children, so the whole entity tree is converted in one call. A node
         * with an empty children list is a leaf.
         */
        fun fromEntity(entity: LombardLoanDisclaimerContentEntity): LombardLoanDisclaimerContentItem {
            return LombardLoanDisclaimerContentItem(
                id = entity.id,
                children = entity.children.map { fromEntity(it) },
                html = entity.html,
                label = entity.label,
                options = entity.options.map { LombardLoanDisclaimerContentDetailItem.Radio.Option.fromEntity(it) },
                required = entity.required,
                styles = entity.styles.map { LombardLoanDisclaimerContentDetailItem.Section.Style.fromEntity(it) },
                title = entity.title,
                type = LombardLoanDisclaimerContentTypeItem.fromEntity(entity.type),
                value = entity.value
            )
        }
    }
}
