/*
 * Shows a popup where the user picks which payment method one card draws from, and explains that
 * choice. On first composition it asks the view model to load settings for the card. It then reads
 * five view-model flows and lays out, top to bottom, a toolbar, an image, a title, a description
 * with a tutorial link, a read-only method field, balance and status notices, and a selection
 * dialog. A remembered flag links the field to the dialog: pressing the field sets the flag, and
 * choosing or dismissing in the dialog clears it. A choice is sent back through
 * updatePaymentMethod with the same cardId that was used for loading.
 */
package com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CryptoPaymentMethodStatus
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.crypto_payment_method.CryptoBalanceStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.dialog.SelectCryptoPaymentMethodDialog
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQInfoBox
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import com.mivetix.cards.presentation.ui.view.SQWarningBox
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the whole screen from view-model state. The viewModel parameter defaults to a
 * Koin-provided instance, so callers normally pass only the card id, the title and the three
 * navigation callbacks.
 */
@Composable
fun CryptoPaymentSettingsScreen(
    modifier: Modifier = Modifier,
    cardId: String,
    viewModel: CryptoPaymentSettingsViewModel = koinViewModel(),
    pageTitle: String,
    onAppUpdateRequired: () -> Unit,
    onShowTutorial: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // Both messages are resolved here, in composable scope, so the event branches below can pass
    // plain strings to SQToast.
    val errorMessage = stringResource(R.string.cards_error_an_error_occurred_default)
    val successMessage = stringResource(R.string.cards_success_message)

    // This flag is remembered, so it survives recomposition but not leaving the composition. Only
    // the two dialog callbacks set it back to false.
    val isPaymentMethodModalDisplayed = remember { mutableStateOf(false) }

    // Pressing the read-only field opens the payment method selection dialog
    val interactionSource = remember { MutableInteractionSource() }
    // The field below is readOnly and its onValueChange ignores input, so a press seen through
    // this shared interaction source is the only way to open the dialog. The flag stays true after
    // the finger lifts, because nothing here resets it on release.
    val isPressed by interactionSource.collectIsPressedAsState()
    if (isPressed) {
        isPaymentMethodModalDisplayed.value = true
    }

    // Each flow is read with collectAsState, so any new emission recomposes the entire screen
    // body.
    val paymentMethodInfo = viewModel.paymentMethodInfo.collectAsState().value
    val paymentMethods = viewModel.paymentMethods.collectAsState().value
    val showTutorialEvent = viewModel.showTutorialEvent.collectAsState().value
    val errorEvent = viewModel.errorEvent.collectAsState().value
    val successEvent = viewModel.successEvent.collectAsState().value

    // The data can be null before loading finishes or after a failure. Every later use goes
    // through ?. with a fallback, so the screen still renders, with empty values.
    val paymentMethodInfoData = paymentMethodInfo.data
    val paymentMethodsData = paymentMethods.data

    // Missing data counts as not allowed. This disables the field and blocks the dialog until info
    // with the flag set arrives.
    val isPaymentMethodAllowed = paymentMethodInfoData?.isPaymentMethodAllowed ?: false

    // The Unit key runs the fetch once when the screen enters composition, not on every
    // recomposition. A different cardId passed to a screen that is already shown does not start a
    // new fetch.
    LaunchedEffect(Unit) {
        viewModel.fetchPaymentSettingsInfo(cardId)
    }
    // Each event branch runs its side effect during any composition in which the event holds a
    // value.
    showTutorialEvent?.value?.let {
        onShowTutorial()
    }
    // AppUpdateRequired goes to the caller instead of a toast. Any other error shows the generic
    // default message, not text from the exception.
    errorEvent?.value?.let {
        if (it is CardExceptions.AppUpdateRequired) {
            onAppUpdateRequired()
        } else {
            SQToast.showMessage(context, errorMessage, SQToastType.ERROR, 0)
        }
    }
    successEvent?.value?.let {
        SQToast.showMessage(context, successMessage, SQToastType.SUCCESS, 0)
    }

    SQPopup(
        onDismissRequest = onClose
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SQToolbar(
                modifier = Modifier.padding(top = 16.dp),
                pageTitle = pageTitle,
                onQuit = onClose
            )

            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 44.dp)
                    .size(100.dp),
                painter = painterResource(id = R.drawable.cards_icon_crypto_settings),
                contentDescription = null,
            )

            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                text = stringResource(R.string.cards_payment_settings_title),
                color = SQTheme.colors.core01,
                style = SQTheme.typography.headlineMedium,
            )

            // The description and tutorial link appear only when the current method has a
            // currency. The link calls viewModel.onViewTutorial, while onShowTutorial itself is
            // called only from showTutorialEvent above.
            paymentMethodInfoData?.current?.currency?.let { currency ->
                ChosenPaymentMethodDescription(
                    currency = currency,
                    onNavigateToTutorial = { viewModel.onViewTutorial() }
                )
            }

            // The field only displays the current method's displayName, or an empty string without
            // data. Its label and leading icon are built from the allowed flag, the raw Resource
            // and the data.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                enabled = isPaymentMethodAllowed,
                value = paymentMethodInfoData?.current?.displayName ?: "",
                onValueChange = { },
                readOnly = true,
                textStyle = SQTheme.typography.headlineRegular.copy(
                    color = SQTheme.colors.core02
                ),
                label = {
                    paymentMethodFieldLabel(
                        isPaymentMethodAllowed = isPaymentMethodAllowed
                    )
                },
                leadingIcon = {
                    paymentMethodLeadingIcon(
                        paymentMethodStatus = paymentMethodInfo,
                        paymentMethodInfo = paymentMethodInfoData
                    )
                },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null
                    )
                },
                singleLine = true,
                interactionSource = interactionSource,
                shape = RoundedCornerShape(4.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = if (paymentMethodInfo is Resource.Loading || isPaymentMethodAllowed) {
                        // The container colour is used while loading or when a change is allowed,
                        // and core05 otherwise. For example, during Resource.Loading with null
                        // data, isPaymentMethodAllowed is false but the background still uses
                        // container, so the field does not show core05 before data arrives.
                        SQTheme.colors.container
                    } else {
                        SQTheme.colors.core05
                    },
                    focusedBorderColor = SQTheme.colors.core05,
                    unfocusedBorderColor = SQTheme.colors.core05
                )
            )

            // The extra crypto footnote shows for any currency except the literal "CASH", and not
            // at all when there is no currency. This matches the cash/crypto split in
            // ChosenPaymentMethodDescription.
            paymentMethodInfoData?.current?.currency?.let { currency ->
                if (currency != "CASH") {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = 16.dp, top = 4.dp, end = 16.dp),
                        text = stringResource(R.string.cards_payment_settings_if_crypto_chosen_desc2),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.footnoteRegular,
                    )
                }
            }

            // The balance notice is chosen on its own, apart from the status notice below, so both
            // can show at once. LOW gives an info box, ZERO gives a warning box, and null or any
            // other value shows nothing.
            when (paymentMethodInfoData?.current?.balanceStatus) {
                CryptoBalanceStatus.LOW -> {
                    SQInfoBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(16.dp),
                        titleString = stringResource(R.string.cards_payment_settings_crypto_balance_is_low_title),
                        contentString = stringResource(R.string.cards_payment_settings_crypto_balance_is_low_description)
                    )
                }

                CryptoBalanceStatus.ZERO -> {
                    SQWarningBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(16.dp),
                        title = stringResource(R.string.cards_payment_settings_crypto_balance_is_zero_title),
                        description = stringResource(R.string.cards_payment_settings_crypto_balance_is_zero_description)
                    )
                }

                else -> Unit
            }

            // The status notice: CRYPTO_TRADING_NOT_ALLOWED gives an info box, LOAN_ACTIVATED
            // gives the multi-step warning, and any other status or null adds nothing.
            when (paymentMethodInfoData?.status) {
                CryptoPaymentMethodStatus.CRYPTO_TRADING_NOT_ALLOWED -> {
                    SQInfoBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(16.dp),
                        titleString = stringResource(R.string.cards_payment_settings_crypto_no_cryptos_yet_title),
                        contentString = stringResource(R.string.cards_payment_settings_crypto_no_cryptos_yet_description)
                    )
                }

                CryptoPaymentMethodStatus.LOAN_ACTIVATED -> {
                    LombardLoanActivatedWarning()
                }

                else -> Unit
            }

            // The dialog needs both conditions. If allowed turns false while the flag is still
            // true, the dialog hides but the flag stays set, so the dialog shows again once
            // allowed returns.
            if (isPaymentMethodAllowed && isPaymentMethodModalDisplayed.value) {
                // A null or empty list shows no dialog, even when the flag is set.
                paymentMethodsData?.let { list ->
                    if (list.isNotEmpty()) {
                        // The preselected entry is the one whose currency matches the current
                        // method. Otherwise it is the first entry. For example, current "BTC" with
                        // a list of [ETH, CASH] preselects ETH. list.first() cannot throw here
                        // because the list was checked for being non-empty.
                        val chosenPaymentMethod = list.firstOrNull {
                            it.currency == paymentMethodInfoData?.current?.currency
                        } ?: list.first()

                        // onSelect sends the update and closes the dialog at once, without waiting
                        // for an outcome. The screen shows the result only through the flows it
                        // collects.
                        SelectCryptoPaymentMethodDialog(
                            selectedCryptoPaymentMethod = chosenPaymentMethod,
                            cryptoPaymentMethods = list,
                            onSelect = { paymentMethod ->
                                viewModel.updatePaymentMethod(cardId, paymentMethod)
                                isPaymentMethodModalDisplayed.value = false
                            },
                            onDismiss = {
                                isPaymentMethodModalDisplayed.value = false
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds one annotated text: the cash or crypto description, a space, then the link text. Only the
 * link text is wrapped in an annotation whose tag is that same link text.
 */
@Composable
private fun ChosenPaymentMethodDescription(
    currency: String,
    onNavigateToTutorial: () -> Unit
) {
    val chosenPaymentMethodDescription = stringResource(
        if (currency == "CASH") {
            R.string.cards_payment_settings_if_cash_chosen_desc
        } else {
            R.string.cards_payment_settings_if_crypto_chosen_desc
        }
    )

    val linkText = stringResource(R.string.cards_payment_settings_link)
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = SQTheme.typography.footnoteRegular
                .toSpanStyle()
                .copy(
                    color = SQTheme.colors.core03
                )
        ) {
            append(chosenPaymentMethodDescription)
        }
        append(" ")
        // The tag is the link text itself, and the click handler searches by that same tag. The
        // annotation value is never read; the handler only checks that an annotation is present.
        pushStringAnnotation(
            tag = linkText,
            annotation = ""
        )
        withStyle(
            style = SQTheme.typography.footnoteRegular
                .toSpanStyle()
                .copy(
                    color = SQTheme.colors.info
                )
        ) {
            append(linkText)
        }
        // pop closes the annotation opened by pushStringAnnotation, so its range covers exactly
        // the appended link text.
        pop()
    }

    // The click handler gets the tapped character offset and searches annotations from that offset
    // to the same offset, which finds only annotations covering that character. For example, with
    // a 20-character description, the space at index 20 and the link starting at 21, a tap at
    // offset 5 finds nothing, while a tap at 23 calls onNavigateToTutorial.
    ClickableText(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp
        ),
        text = annotatedText,
        style = SQTheme.typography.footnoteRegular
            .copy(
                color = SQTheme.colors.core03,
                textAlign = TextAlign.Start
            )
    ) { offset ->
        annotatedText
            .getStringAnnotations(
                tag = linkText,
                start = offset,
                end = offset
            )
            .firstOrNull()
            ?.let {
                onNavigateToTutorial()
            }
    }
}

/**
 * Modifier order matters here: the first padding is an outer margin, the rounded background is
 * drawn inside it, and the second padding spaces the content inside the background.
 */
@Composable
private fun LombardLoanActivatedWarning() {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = SQTheme.colors.background,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.cards_payment_settings_disable_lombard_loan_title),
            color = SQTheme.colors.core01,
            style = SQTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
        )

        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(R.string.cards_payment_settings_disable_lombard_loan_desc),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.footnoteRegular
        )

        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(R.string.cards_payment_settings_disable_lombard_loan_steps_title),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.bodyMedium,
        )

        // Each step paragraph has its first line indented 4sp and its wrapped lines indented 18sp.
        // Continuation lines therefore start 14sp to the right of where the first line begins.
        // TextDirection.Content takes the direction from the string's own characters.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = AnnotatedString(
                text = stringResource(R.string.cards_payment_settings_disable_lombard_loan_step1_desc),
                paragraphStyle = ParagraphStyle(
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Content,
                    textIndent = TextIndent(
                        firstLine = 4.sp,
                        restLine = 18.sp
                    )
                )
            ),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.footnoteRegular
        )

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = AnnotatedString(
                text = stringResource(R.string.cards_payment_settings_disable_lombard_loan_step2_desc),
                paragraphStyle = ParagraphStyle(
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Content,
                    textIndent = TextIndent(
                        firstLine = 4.sp,
                        restLine = 18.sp
                    )
                )
            ),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.footnoteRegular
        )

        // The closing info box sits inside the padded, rounded container, so it uses only top
        // padding to separate itself from the steps.
        SQInfoBox(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 16.dp),
            titleString = stringResource(R.string.cards_payment_settings_lombard_loan_coming_soon_title),
            contentString = stringResource(R.string.cards_payment_settings_loabard_loan_coming_soon_desc)
        )
    }
}

/**
 * The preview passes no view model, so rendering it depends on the koinViewModel default resolving
 * an instance.
 */
@Preview
@Composable
fun PaymentSettingsScreenPreview() {
    CryptoPaymentSettingsScreen(
        modifier = Modifier.fillMaxWidth(),
        cardId = "12345",
        pageTitle = "Card Payment Settings",
        onAppUpdateRequired = { },
        onShowTutorial = { },
        onClose = { }
    )
}
