/*
 * Shows a popup where the user picks the debit account to link to the card being ordered, and
 * hands that account to onValidated. On first composition it asks the view model to load accounts
 * for the card's tag and gives the delivery info to the action manager. The Resource the view
 * model emits drives the dropdown options, the button's spinner, the preselection of a lone
 * account and, for the update-required error, the onAppUpdateRequired callback. The caption ends
 * in a tagged fee schedule phrase, and tapping it opens a bottom sheet showing the fee schedule
 * URL.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.VirtualDebitCardDeliveryItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDropdown
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

private val HeadlineTitle: @Composable (String) -> Unit = { title ->
  Text(
    text = title,
    color = SQTheme.colors.core02,
    style = SQTheme.typography.headlineRegular.copy(color = SQTheme.colors.core02)
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LinkedPortfolioScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    textButton: String,
    viewModel: LinkedPortfolioViewModel = koinViewModel(),
    actionManager: CardsActionManager = koinInject(),
    cardDeliveryInfo: CardDeliveryInfoItem,
    onValidated: (LinkedAccountsItem) -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit
) = SQPopup(onDismissRequest = onBack) {
    val uriHandler = LocalUriHandler.current
    // The sheet starts Hidden and only opens when the caption link calls show(). Vetoing
    // HalfExpanded in confirmValueChange keeps it from settling half open.
    val state = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
    )
    // One string serves as the caption's link text, as the annotation tag the click handler looks
    // up, and as the sheet title, so all three stay in step.
    val titleModalSheet = stringResource(R.string.cards_fee_schedule_text)
    // This `when` is used as a value, so it must cover every case. Physical cards get the plastic
    // wording and virtual cards get the virtual wording.
    val subtitlePaymentInfoRes = when (cardDeliveryInfo) {
        is SmartDebitCardDeliveryItem -> R.string.cards_linked_portfolio_screen_caption_description_2_plastic
        is VirtualDebitCardDeliveryItem -> R.string.cards_linked_portfolio_screen_caption_description_2_virtual
    }
    val annotatedCaptionText = buildDescriptionText(stringResource(subtitlePaymentInfoRes), titleModalSheet)
    // Null until the user picks an account or a single one is preselected; while null the
    // validation button stays disabled.
    var selectedAccount by remember { mutableStateOf<LinkedAccountsItem?>(null) }
    // Reading the StateFlow through collectAsState recomposes the screen on every new Resource the
    // view model emits.
    val debitAccountsResource = viewModel.debitAccounts.collectAsState().value
    val debitAccounts = debitAccountsResource.data
    // Labels keep the order of debitAccounts, so a label's index is also the index of its account.
    val accountSuffixAndName = debitAccounts?.map { linkedAccount -> linkedAccount.displayName }

    // Keyed on Unit, so the load starts once when the popup enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getClientDebitAccount(cardDeliveryInfo.tag)
    }

    LaunchedEffect(Unit) {
        actionManager.setCardDeliveryInfo(cardDeliveryInfo)
    }

    // Runs again for each new Resource value, so every reload is handled, not just the first.
    LaunchedEffect(debitAccountsResource) {
        when (debitAccountsResource) {
            is Resource.Success -> {
                // Closes the fee sheet if it happens to be open when the accounts arrive.
                state.hide()
                // A single linked account is preselected
                debitAccounts?.singleOrNull()?.let { selectedAccount = it }
            }
            is Resource.Error -> {
                // Only the app update error (HTTP 409, see AppUpdateRequiredInterceptor) leads to the
                // app update flow. Other errors are ignored here.
                if (debitAccountsResource.exception is CardExceptions.AppUpdateRequired) {
                    onAppUpdateRequired()
                }
            }
            else -> Unit
        }
    }

    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // Four references, one per laid-out child; the bottom sheet below takes no constraints.
        val (navigation, captionText, dropdown, bottomView) = createRefs()
        val coroutineScope = rememberCoroutineScope()

        NavigationBar(
            Modifier.constrainAs(navigation) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            pageTitle = pageTitle,
            onQuit = onQuit,
            onBack = onBack,
        )

        // Only taps on the fee schedule phrase react. The description text carries no annotation,
        // so taps there find nothing and do nothing.
        ClickableText(
            modifier =
                Modifier
                    .constrainAs(captionText) {
                        top.linkTo(navigation.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
            text = annotatedCaptionText,
            onClick = { offset ->
                // The fee schedule part is tagged with its own text
                annotatedCaptionText
                    .getStringAnnotations(tag = titleModalSheet, start = offset, end = offset)
                    .firstOrNull()
                    ?.let { coroutineScope.launch { state.show() } }
            },
        )

        SQDropdownSelector(
            modifier =
                Modifier
                    .constrainAs(dropdown) {
                        top.linkTo(captionText.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            options = accountSuffixAndName ?: emptyList(),
            selectedOption = selectedAccount?.displayName,
            isMandatory = true,
        ) { option ->
            if (accountSuffixAndName != null) {
                // indexOf maps the chosen label back to its position. If two accounts share a
                // display name, the first of them is taken.
                val selectedId = accountSuffixAndName.indexOf(option)
                selectedAccount = debitAccounts?.get(selectedId)
            }
        }

        // Enabled only once an account is chosen, and shows a spinner while the accounts are still
        // Loading.
        BottomView(
            Modifier.constrainAs(bottomView) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            buttonText = textButton,
            buttonDisabled = selectedAccount == null,
            loading = debitAccountsResource is Resource.Loading,
        ) {
            // Passes the chosen account on; with no selection the click does nothing.
            selectedAccount?.let(onValidated)
        }

        // Reads the same sheet state the caption click opens and the success branch hides.
        FeeScheduleBottomSheet(
            state = state,
            title = titleModalSheet,
            feeScheduleUrl = cardDeliveryInfo.feeScheduleUrl,
            onLinkClick = { url -> uriHandler.openUri(url) },
        )
    }
}

/**
 * Builds "description" + " " + fee text + ".", with only the fee text styled as a link and
 * annotated. For example, description "D" and fee text "F" give "D F.", with the annotation
 * covering just "F".
 */
@Composable
private fun buildDescriptionText(description: String, feeScheduleText: String): AnnotatedString =
    buildAnnotatedString {
        withStyle(
            SQTheme.typography.bodyRegular
                .toSpanStyle()
                .copy(color = SQTheme.colors.core03),
        ) {
            append(description)
        }
        append(" ")
        // The tag is the fee text itself and the annotation value is left empty; the click handler
        // matches on the tag alone.
        pushStringAnnotation(tag = feeScheduleText, annotation = "")
        withStyle(
            SQTheme.typography.bodyRegular
                .toSpanStyle()
                .copy(color = SQTheme.colors.info),
        ) {
            append(feeScheduleText)
        }
        // Closes the annotation so the trailing period stays outside the tappable range.
        pop()
        append(".")
    }

/**
 * Toolbar of the screen: page title with back and quit actions.
 */
@Composable
private fun NavigationBar(
    modifier: Modifier,
    pageTitle: String,
    onQuit: () -> Unit,
    onBack: () -> Unit,
) = SQToolbar(
    modifier = modifier.padding(vertical = 16.dp),
    pageTitle = pageTitle,
    onBack = onBack,
    onQuit = onQuit,
)

/**
 * Account dropdown; disabled while there are no options. A mandatory field gets " *" after
 * its label.
 */
@Composable
private fun SQDropdownSelector(
    modifier: Modifier,
    options: List<String>,
    selectedOption: String?,
    isMandatory: Boolean,
    onOptionSelected: (String) -> Unit,
) {
    // For a mandatory field, " *" is added after the label text.
    val label = stringResource(id = R.string.cards_drop_down_title)
    SQDropdown(
        modifier = modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
        isEnabled = options.isNotEmpty(),
        preSelectedItem = selectedOption,
        label = if (isMandatory) "$label *" else label,
        hint = stringResource(id = R.string.cards_drop_down_hint),
        listItems = options,
        content = { item -> Text(text = item) },
        onSelectValue = onOptionSelected,
    )
}

/**
 * Validation button at the bottom of the screen.
 */
@Composable
private fun BottomView(
    modifier: Modifier,
    buttonText: String,
    buttonDisabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) = SQExtendedFloatingActionButton(
    modifier = modifier
        .padding(bottom = 24.dp)
        .height(SQTheme.dimensions.floatingActionButtonHeight),
    text = buttonText,
    isEnable = !buttonDisabled,
    isLoading = loading,
    onClick = onClick,
)

/**
 * Bottom sheet shown from the caption link: the fee schedule title and, when known, its URL as a
 * link handed to onLinkClick.
 */
@Composable
private fun FeeScheduleBottomSheet(
    state: ModalBottomSheetState,
    title: String,
    feeScheduleUrl: String?,
    onLinkClick: (String) -> Unit,
) = ModalBottomSheetLayout(
    sheetContent = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(SQTheme.colors.container)
                .padding(16.dp),
        ) {
            Text(
                text = title,
                color = SQTheme.colors.core01,
                style = SQTheme.typography.titleMediumMedium,
            )
            // The link row appears only when the delivery info has a fee schedule URL. A tap
            // anywhere on it hands over the whole URL.
            feeScheduleUrl?.let { url ->
                ClickableText(
                    modifier = Modifier.padding(top = 16.dp),
                    text = AnnotatedString(url),
                    style = SQTheme.typography.bodyRegular.copy(color = SQTheme.colors.info),
                    onClick = { onLinkClick(url) },
                )
            }
        }
    },
    sheetState = state,
    sheetBackgroundColor = Color.Transparent,
    content = {},
)
