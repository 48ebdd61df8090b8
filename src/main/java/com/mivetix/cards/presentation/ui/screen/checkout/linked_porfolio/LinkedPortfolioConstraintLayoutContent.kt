package com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.ui.component.SQErrorModalComponent
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDropdown
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton

/**
 * Holds every input of one ConstraintLayout content pass, so invoke can lay out the toolbar,
 * content column, validation button and error sheet from fields alone.
 */
private class LinkedPortfolioConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pageTitle: String,
    private val onBack: () -> Unit,
    private val onQuit: () -> Unit,
    private val textButton: String,
    private val onValidated: (selectedDebitAccount: DebitAccountItem) -> Unit,
    private val accountSelectedDelegate: MutableState<DebitAccountItem?>,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val cardDeliveryInfo: CardDeliveryInfoItem,
    private val description: AnnotatedString,
    private val portfolios: List<String>?,
    private val dataStatus: Resource<Any?>,
    private val feeScheduleText: String,
    private val uriHandler: UriHandler,
    private val debitAccountsData: List<DebitAccountItem>?,
    private val viewModel: LinkedPortfolioViewModel,
) {
    @Composable
    fun invoke() {
        // Read before reset so it can be compared with the value at the end of this pass; a
        // difference triggers onHelpersChanged.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references so createRefs below hands out fresh ones for this
        // pass.
        scope.reset()
        // Exactly three refs are taken, in order: toolbar, content column, button.
        val refs = scope.createRefs()
        val toolbarRef = refs.component1()
        val contentRef = refs.component2()
        val buttonRef = refs.component3()
        SQToolbar(
            modifier = with(scope) {
                Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .constrainAs(toolbarRef, LinkedPortfolioToolbarConstraint)
            },
            pageTitle = pageTitle,
            onBack = onBack,
            onQuit = onQuit,
        )

        // Keyed on toolbarRef so the column constraint, which is built from the toolbar reference,
        // is recreated only when that reference changes.
        val columnConstraint = remember(toolbarRef) { LinkedPortfolioColumnConstraint(toolbarRef) }
        Column(
            modifier = with(scope) {
                Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxSize()
                    .constrainAs(contentRef, columnConstraint)
            },
        ) {
            Text(
                text = stringResource(id = R.string.cards_linked_portfolio_screen_caption_title),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.titleSmallMedium
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The extra caption and its 20 dp gap appear only for smart debit card deliveries.
            if (cardDeliveryInfo is SmartDebitCardDeliveryItem) {
                Text(
                    text = stringResource(id = R.string.cards_linked_portfolio_screen_caption_description_1),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.bodyRegular
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            ClickableText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = description,
                onClick = DescriptionClickListener(
                    description = description,
                    feeText = feeScheduleText,
                    cardDeliveryInfo = cardDeliveryInfo,
                    uriHandler = uriHandler,
                ),
                style = SQTheme.typography.bodyRegular.copy(color = SQTheme.colors.core02)
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Inactive while portfolios is null or empty; otherwise the first entry is the default
            // value.
            SQDropdown(
                modifier = Modifier
                    .fillMaxWidth(),
                active = !portfolios.isNullOrEmpty(),
                isLoading = dataStatus is Resource.Loading,
                defaultValue = portfolios?.firstOrNull(),
                title = stringResource(id = R.string.cards_drop_down_title),
                hint = stringResource(id = R.string.cards_drop_down_hint),
                items = portfolios,
                itemContent = { item -> Text(text = item) },
                onSelected = DropdownSelectionListener(
                    debitAccounts = debitAccountsData,
                    accountSelectedDelegate = accountSelectedDelegate,
                )
            )
        }

        // Recreated only when the callback or the selection holder changes, so the button keeps
        // the same click handler across recompositions.
        val buttonClickListener = remember(onValidated, accountSelectedDelegate) {
            ButtonClickListener(
                onValidated = onValidated,
                accountSelectedDelegate = accountSelectedDelegate,
            )
        }
        // Stays disabled until accountSelectedDelegate holds an account, so onValidated is never
        // reached without a selection from this button.
        SQExtendedFloatingActionButton(
            modifier = with(scope) { Modifier.constrainAs(buttonRef, ButtonConstraint) },
            text = textButton,
            isEnable = accountSelectedDelegate.value != null,
            onClick = buttonClickListener,
        )

        SQErrorModalComponent(
            modalSheetState = modalBottomSheetState,
            title = stringResource(id = R.string.cards_load_accounts_error_title),
            subtitle = stringResource(id = R.string.cards_load_accounts_error_subtitle),
            buttonTitle = stringResource(id = R.string.cards_load_accounts_error_button_text),
            dismissListener = ErrorModalDismissListener(
                viewModel = viewModel,
                cardDeliveryInfo = cardDeliveryInfo
            )
        )

        // Helpers added or removed during this pass require the layout to be rebuilt
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
