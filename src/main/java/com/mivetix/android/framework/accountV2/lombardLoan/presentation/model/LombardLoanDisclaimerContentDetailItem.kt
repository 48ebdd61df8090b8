/*
 * Sealed hierarchy of display-ready disclaimer nodes: sections holding child content items, styles
 * and an HTML title; raw HTML blocks; and form fields (text input, radio group, checkbox), each
 * with an id and a required flag. Labels and titles are stored as already-parsed CharSequence
 * rather than raw strings. Of these types, only Section.Style and Radio.Option map from their
 * domain entities here.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentDetailEntity
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

sealed class LombardLoanDisclaimerContentDetailItem {

    data class Section(
        val children: List<LombardLoanDisclaimerContentItem>,
        val styles: List<Style>,
        val titleAsHtml: CharSequence
    ) : LombardLoanDisclaimerContentDetailItem() {

        enum class Style {
            QUESTION;

            companion object {
                fun fromEntity(entity: LombardLoanDisclaimerContentDetailEntity.Section.Style): Style {
                    // Maps by constant name, so an entity value whose name has no match here
                    // throws IllegalArgumentException.
                    return valueOf(entity.name)
                }
            }
        }

    }

    /**
     * A plain class, unlike its siblings, so two Html items are equal only when they are the same
     * reference.
     */
    class Html(val html: CharSequence) : LombardLoanDisclaimerContentDetailItem()

    data class Input(
        val id: String,
        val labelAsHtml: CharSequence,
        val required: Boolean,
        val value: String?
    ) : LombardLoanDisclaimerContentDetailItem()

    data class Radio(
        val id: String,
        val required: Boolean,
        val options: List<Option>
    ) : LombardLoanDisclaimerContentDetailItem() {

        data class Option(
            val labelAsHtml: CharSequence,
            val value: String
        ) {

            companion object {
                fun fromEntity(entity: LombardLoanDisclaimerContentDetailEntity.Radio.Option): Option {
                    // Parses the label HTML with the extended tag handler, then trims surrounding
                    // whitespace, such as newlines the legacy mode can leave around block tags.
                    return Option(
                        labelAsHtml = HtmlCompat.fromHtml(
                            entity.label,
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                            null,
                            ExtendedHtmlTagHandler()
                        ).trim(),
                        value = entity.value
                    )
                }
            }

        }

    }

    data class Checkbox(
        val id: String,
        val labelAsHtml: CharSequence,
        val required: Boolean
    ) : LombardLoanDisclaimerContentDetailItem()

}
