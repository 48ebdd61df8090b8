/*
 * Typed forms of a disclaimer node. A section has a title, styles and child nodes, and a radio
 * group has an id, a required flag and label/value options.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

sealed class LombardLoanDisclaimerContentDetailEntity {

    data class Section(
        val children: List<LombardLoanDisclaimerContentEntity>,
        val styles: List<Style>,
        val title: String,
    ) : LombardLoanDisclaimerContentDetailEntity() {

        enum class Style {
            /**
             * QUESTION is the only style a section can carry.
             */
            QUESTION,
        }
    }

    data class Radio(
        val id: String,
        val required: Boolean,
        val options: List<Option>,
    ) : LombardLoanDisclaimerContentDetailEntity() {

        data class Option(
            val label: String,
            val value: String,
        )
    }
}
