/*
 * Holds the contract list screen's state: a content state, the contract items, a terms-loading
 * flag and the selected account type. It also builds the consent text shown under that list.
 * getTermsAndConditionLabel picks one of two builders by account type. Each builder joins string
 * resources and wraps every link label in a string annotation. The annotation's tag is a companion
 * constant and its value is the link's URL, so a click can be resolved with getStringAnnotations
 * at the clicked offset.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.link
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem

/**
 * Contract List data with all fields required for displaying the ContractList screen content
 */
data class ContractListData(
  val contentState: ContentState = ContentState.LOADING,
  val contracts: List<ContractItem> = listOf(),

  val isTermsAndConditionsLoading: Boolean = false,

  val accountTypeItem: AccountTypeItem? = null,
) {

  /**
   * This must be called from composition, because it reads MaterialTheme colors and string
   * resources.
   */
  @Composable
  fun getTermsAndConditionLabel(): AnnotatedString {
    val linkStyle = SpanStyle(
      color = MaterialTheme.colors.link,
    )

    // A null account type, or any type other than TradingSQBE, gets the SQB wording.
    return if (accountTypeItem == AccountTypeItem.TradingSQBE) {
      getTermsAndConditionsSQBE(linkStyle)
    } else {
      getTermsAndConditionsSQB(linkStyle)
    }
  }

  @Composable
  private fun getTermsAndConditionsSQBE(linkStyle: SpanStyle) = buildAnnotatedString {
    append(stringResource(id = R.string.onboarding_contract_term_and_conditions_part1))
    // The annotation covers every character appended until the matching pop, so only the styled
    // label carries the URL.
    pushStringAnnotation(
      tag = LINK_TERMS_AND_CONDITIONS,
      annotation = stringResource(id = R.string.onboarding_contract_term_and_conditions_url_sqbe),
    )
    withStyle(style = linkStyle) { append(stringResource(R.string.onboarding_contract_term_and_conditions_label_sqbe)) }
    // Ending the range here keeps the next link from also being reported under this tag.
    pop()

    // No plain text is appended between the three SQBE links, so they follow one another directly
    // in the label.
    pushStringAnnotation(
      tag = LINK_GENERAL_RISK_WARNING,
      annotation = stringResource(id = R.string.onboarding_contract_general_risks_warning_url_sqbe),
    )
    withStyle(linkStyle) { append(stringResource(id = R.string.onboarding_contract_general_risks_warning_label_sqbe)) }
    pop()

    pushStringAnnotation(
      tag = LINK_PROTECTION_OF_DEPOSIT,
      annotation = stringResource(id = R.string.onboarding_protection_of_deposit_url_sqbe),
    )
    withStyle(linkStyle) { append(stringResource(id = R.string.onboarding_protection_of_deposit_label_sqbe)) }
    pop()
  }

  @Composable
  private fun getTermsAndConditionsSQB(linkStyle: SpanStyle) = buildAnnotatedString {
    append(stringResource(id = R.string.onboarding_contract_term_and_conditions_part1))
    pushStringAnnotation(
      tag = LINK_TERMS_AND_CONDITIONS,
      annotation = stringResource(id = R.string.onboarding_contract_term_and_conditions_url1),
    )
    withStyle(style = linkStyle) { append(stringResource(R.string.onboarding_contract_term_and_conditions_part2)) }
    pop()

    // This connecting text is appended outside any annotation, so clicking it finds no link.
    append(stringResource(id = R.string.onboarding_contract_term_and_conditions_part3))

    pushStringAnnotation(
      tag = LINK_SECURITIES_TRADING,
      annotation = stringResource(id = R.string.onboarding_contract_term_and_conditions_url2),
    )
    withStyle(linkStyle) { append(stringResource(id = R.string.onboarding_contract_term_and_conditions_part4)) }
    pop()
  }

  /**
   * These tags tell a click handler which link was hit, and the URL is read from the annotation
   * value.
   */
  companion object {
    internal const val LINK_TERMS_AND_CONDITIONS = "link_terms_and_conditions"

    /**
     * Match on the constant, not a literal, because the stored tag text differs from this
     * constant's name.
     */
    internal const val LINK_GENERAL_RISK_WARNING = "link_general_link_warning"

    internal const val LINK_PROTECTION_OF_DEPOSIT = "link_protection_of_deposit"

    /**
     * This tag is used only in the SQB variant, for its second link.
     */
    internal const val LINK_SECURITIES_TRADING = "link_other_document"
  }
}
