/*
 * Describes the element kinds of the loan disclaimer content as a sealed hierarchy: a checkbox, an
 * HTML block, a text input, a radio group and a section. Radio options, section styles and
 * sections convert to their domain entity counterparts through toEntity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentDetailEntity

sealed class LombardLoanDisclaimerContentDetailDto {

    class Checkbox(
        val id: String,
        val label: String?,
        val required: Boolean
    ) : LombardLoanDisclaimerContentDetailDto()

    class Html(
        val html: String
    ) : LombardLoanDisclaimerContentDetailDto()

    class Input(
        val id: String,
        val label: String?,
        val required: Boolean,
        val value: String?
    ) : LombardLoanDisclaimerContentDetailDto()

    class Radio(
        val id: String,
        val required: Boolean,
        val options: List<Option>
    ) : LombardLoanDisclaimerContentDetailDto() {

        data class Option(
            val label: String,
            val value: String
        ) {

            /**
             * Copies label and value one to one into the entity option.
             */
            fun toEntity(): LombardLoanDisclaimerContentDetailEntity.Radio.Option {
                return LombardLoanDisclaimerContentDetailEntity.Radio.Option(label, value)
            }
        }
    }

    class Section(
        val children: List<LombardLoanDisclaimerContentDto>?,
        val styles: List<Style?>?,
        val title: String?
    ) : LombardLoanDisclaimerContentDetailDto() {

        enum class Style {
            QUESTION;

            /**
             * The mapping goes by constant name, so each constant here needs a same-named constant
             * in the entity Style, otherwise valueOf throws IllegalArgumentException.
             */
            fun toEntity(): LombardLoanDisclaimerContentDetailEntity.Section.Style {
                return LombardLoanDisclaimerContentDetailEntity.Section.Style.valueOf(this.name)
            }
        }

        fun toEntity(): LombardLoanDisclaimerContentDetailEntity.Section {
            // A null children list becomes an empty list, and each child is converted through its
            // own toEntity.
            val orEmpty = children.orEmpty().map { it.toEntity() }
            // A null styles list becomes empty and null entries are dropped, so [null, QUESTION]
            // maps to [QUESTION]; a null title becomes an empty string.
            return LombardLoanDisclaimerContentDetailEntity.Section(orEmpty, styles.orEmpty().filterNotNull().map { it.toEntity() }, title.orEmpty())
        }
    }
}
