/*
 * Builds the linked-portfolio screen inside a ConstraintLayout scope: a toolbar pinned to the top,
 * a content column filling the space below it, a validation button in the bottom-end corner and an
 * error bottom sheet. Constraints and click handlers are small named objects and classes that
 * implement function types and are handed to the composables. The chosen account lives in the
 * shared MutableState: the dropdown listener writes it by matching display names, the button's
 * enabled flag reads it and the button listener passes it to onValidated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // reads ConstraintLayoutBaseScope.helpersHashCode (@PublishedApi internal)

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.ui.component.SQErrorModalComponent
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDropdown
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton

/**
 * Holds every input the screen needs so that invoke can compose the children without parameters;
 * all properties are read-only, and only the value inside accountSelectedDelegate changes.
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
        // Read before reset so that the check at the end compares against the helpers that existed
        // when this pass began.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Three references, in the order toolbar, content, button; each is tied to its child by
        // constrainAs below.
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

        // Keyed on toolbarRef so the same constraint instance is reused while the toolbar
        // reference stays the same, and rebuilt when it changes.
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
            // Only a SmartDebitCardDeliveryItem gets the extra description line and its 20 dp gap;
            // other delivery types go straight from the 12 dp spacer to the description.
            if (cardDeliveryInfo is SmartDebitCardDeliveryItem) {
                Text(
                    text = stringResource(id = R.string.cards_linked_portfolio_screen_caption_description_1),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.bodyRegular
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            // The tap's character offset goes to DescriptionClickListener, which opens a link only
            // for the fee schedule part of the description.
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

            // Disabled when portfolios is null or empty, and shows loading while dataStatus is
            // Resource.Loading; with portfolios of A and B it is enabled and preselects A. A
            // chosen name is turned into an account by DropdownSelectionListener.
            SQDropdown(
                modifier = Modifier
                    .fillMaxWidth(),
                isEnabled = !portfolios.isNullOrEmpty(),
                isLoading = dataStatus is Resource.Loading,
                preSelectedItem = portfolios?.firstOrNull(),
                label = stringResource(id = R.string.cards_drop_down_title),
                hint = stringResource(id = R.string.cards_drop_down_hint),
                listItems = portfolios,
                content = { item -> Text(text = item) },
                onSelectValue = DropdownSelectionListener(
                    debitAccounts = debitAccountsData,
                    accountSelectedDelegate = accountSelectedDelegate,
                )
            )
        }

        // Keyed on both inputs so the listener is rebuilt only when onValidated or the state
        // holder changes; it reads the state's value at click time, not at composition time.
        val buttonClickListener = remember(onValidated, accountSelectedDelegate) {
            ButtonClickListener(
                onValidated = onValidated,
                accountSelectedDelegate = accountSelectedDelegate,
            )
        }
        // Enabled only while an account is stored; picking a name that matches no account stores
        // null and disables it again. It is composed after the column, which reaches the parent
        // bottom, so it is drawn over the column's lower end.
        SQExtendedFloatingActionButton(
            modifier = with(scope) { Modifier.constrainAs(buttonRef, ButtonConstraint) },
            text = textButton,
            isEnable = accountSelectedDelegate.value != null,
            onClick = buttonClickListener,
        )

        // Its button reloads the accounts through ErrorModalDismissListener; showing and hiding
        // the sheet is driven by modalBottomSheetState.
        SQErrorModalComponent(
            sheetState = modalBottomSheetState,
            title = stringResource(id = R.string.cards_load_accounts_error_title),
            subtitle = stringResource(id = R.string.cards_load_accounts_error_subtitle),
            textButton = stringResource(id = R.string.cards_load_accounts_error_button_text),
            onClick = ErrorModalDismissListener(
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

/** The debit accounts listed on this screen are the linked accounts. */
private typealias DebitAccountItem = LinkedAccountsItem

/** Toolbar across the top of the parent. */
private object LinkedPortfolioToolbarConstraint : (ConstrainScope) -> Unit {
    /**
     * Linked to the top and both sides with no bottom link, so its height comes from its content.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

/** Content column from below the toolbar to the bottom of the parent. */
private class LinkedPortfolioColumnConstraint(
    private val toolbarRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * With both dimensions fillToConstraints, the column's size is the span between its links:
     * full parent width, and from the toolbar's bottom to the parent's bottom.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(toolbarRef.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}

/** Validation button in the bottom end corner. */
private object ButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Linked only to the parent, 24 dp up from the bottom and 16 dp in from the end, with no
        // link to the column.
        bottom.linkTo(parent.bottom, margin = 24.dp)
        end.linkTo(parent.end, margin = 16.dp)
    }
}

/**
 * Opens the fee schedule URL of the card when the tapped offset lies in the part of the
 * description tagged with the fee schedule text.
 */
private class DescriptionClickListener(
    private val description: AnnotatedString,
    private val feeText: String,
    private val cardDeliveryInfo: CardDeliveryInfoItem,
    private val uriHandler: UriHandler,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Querying the range from offset to offset returns annotations covering that one character
        // whose tag equals feeText; the annotation's own value is ignored and the URL comes from
        // cardDeliveryInfo, so nothing opens when no annotation matches or feeScheduleUrl is null.
        description.getStringAnnotations(tag = feeText, start = offset, end = offset)
            .firstOrNull()
            ?.let { cardDeliveryInfo.feeScheduleUrl?.let(uriHandler::openUri) }
    }
}

/** Stores the account whose display name was picked, or null when none matches. */
private class DropdownSelectionListener(
    private val debitAccounts: List<DebitAccountItem>?,
    private val accountSelectedDelegate: MutableState<DebitAccountItem?>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Takes the first account whose displayName equals the picked value, so with duplicate
        // names the earlier account wins; a null list or no match stores null.
        accountSelectedDelegate.value = debitAccounts?.firstOrNull { it.displayName == value }
    }
}

/** Hands the selected account to onValidated; does nothing without a selection. */
private class ButtonClickListener(
    private val onValidated: (DebitAccountItem) -> Unit,
    private val accountSelectedDelegate: MutableState<DebitAccountItem?>,
) : () -> Unit {
    override fun invoke() {
        accountSelectedDelegate.value?.let(onValidated)
    }
}

/** Button of the load error sheet: loads the debit accounts again. */
private class ErrorModalDismissListener(
    private val viewModel: LinkedPortfolioViewModel,
    private val cardDeliveryInfo: CardDeliveryInfoItem,
) : () -> Unit {
    override fun invoke() {
        // Passes the tag of this screen's card delivery info, the only input the reload receives.
        viewModel.getClientDebitAccount(cardDeliveryInfo.tag)
    }
}
