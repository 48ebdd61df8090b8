/*
 * Builds a card-activation form in Compose: a dark header strip, then a field for the last four
 * card-number digits and a field for the expiry date, with decorative dot rows in place of hidden
 * digits and the security code. Each field block keeps its own saveable text and reports through
 * two callbacks: onFilling on every accepted edit, and onValidated once its text reaches four
 * characters. SQCardActivationComponent stores both completed values and calls its own onValidated
 * with the pair only when both are complete, whichever field finishes last. Focus moves from the
 * digits field to the date field, and the keyboard hides once the date is complete.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextFieldDefaults.indicatorLine
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.transformation.CardExpirationDateTransformation
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Owns the two completed values, while each block owns the text being typed. onValidated receives
 * the last digits first and the expiry text second. onFilling is forwarded from both blocks on
 * each accepted edit, so a caller can treat it as a sign that the input changed and any earlier
 * result is no longer final.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun SQCardActivationComponent(
    modifier: Modifier = Modifier,
    colorTop: Color = Color.Black,
    colorContent: Color = SQTheme.colors.brand00,
    onValidated: (String, String) -> Unit,
    onFilling: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Saveable, so a completed value survives configuration change and process recreation. An
    // empty string means not yet complete, which the length checks below rely on.
    var lastDigits by rememberSaveable {
        mutableStateOf("")
    }
    var expiryDate by rememberSaveable {
        mutableStateOf("")
    }

    // Every indicator state uses the same color, so the underline never changes color with focus
    // or error. This one instance is shared by both blocks, for their decoration boxes and
    // indicatorLine modifiers.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = SQTheme.colors.core07,
        cursorColor = SQTheme.colors.core07,
        focusedIndicatorColor = SQTheme.colors.core07,
        unfocusedIndicatorColor = SQTheme.colors.core07,
        disabledIndicatorColor = SQTheme.colors.core07,
        errorIndicatorColor = SQTheme.colors.core07
    )

    Card(
        modifier = modifier
            .wrapContentWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = colorContent
    ) {
        ConstraintLayout(
            modifier = Modifier
                .wrapContentWidth()
        ) {
            // The header spans the full width at the top. The digits block sits below it, centered
            // at its own width because it sets no width dimension. The expiry block fills the
            // width between its 16dp margins.
            val (header, lastDigitsRef, expiryDateRef) = createRefs()

            Box(
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .height(48.dp)
                    .background(colorTop)
            )

            // Each block reports its value once complete; both values are sent together
            LastDigitsBlock(
                modifier = Modifier.constrainAs(lastDigitsRef) {
                    top.linkTo(header.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                },
                colors = colors,
                onValidated = { digits ->
                    lastDigits = digits
                    focusManager.moveFocus(FocusDirection.Down)
                    if (expiryDate.length == EXPIRY_DATE_MAX_LENGTH) {
                        // Reading lastDigits right after the assignment gives the new digits,
                        // because a snapshot-state write is visible at once in the same snapshot.
                        // If the date block completed earlier, expiryDate has length 4 and typing
                        // the fourth digit sends the pair here. If the date is still empty,
                        // nothing is sent, and the date block's completion sends the pair later.
                        // Before this check, focus moves to the next focusable item below, which
                        // is the date field.
                        onValidated(lastDigits, expiryDate)
                    }
                },
                onFilling = {
                    lastDigits = ""
                    onFilling()
                }
            )

            ExpiryDateBlock(
                modifier = Modifier.constrainAs(expiryDateRef) {
                    top.linkTo(lastDigitsRef.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // The bottom link sets the card's height, ending it 16dp below the expiry
                    // block.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                colors = colors,
                onValidated = { date ->
                    expiryDate = date
                    keyboardController?.hide()
                    if (lastDigits.length == LAST_DIGITS_MAX_LENGTH) {
                        // Mirror of the check above: completing the date sends the pair only if
                        // four digits are already stored. Date edits go straight to the caller's
                        // onFilling without clearing expiryDate. So expiryDate keeps the last
                        // completed date while that field is being edited.
                        onValidated(lastDigits, expiryDate)
                    }
                },
                onFilling = onFilling
            )
        }
    }
}

/**
 * Shared limit: LastDigitsBlock refuses longer input, and the parent treats exactly this length as
 * complete.
 */
private const val LAST_DIGITS_MAX_LENGTH = 4
/**
 * Limit on the stored date text, counted on the raw characters before
 * CardExpirationDateTransformation changes how they are shown.
 */
private const val EXPIRY_DATE_MAX_LENGTH = 4
/**
 * Three groups of BLOCK_DOTS_NUMBER dots precede the digits field, twelve dots in all.
 */
private const val CARD_DOTS_BLOCK_NUMBER = 3
private const val BLOCK_DOTS_NUMBER = 4
/**
 * Dot count drawn in the read-only right half of ExpiryDateBlock. No input is tied to it.
 */
private const val CCV_DOTS_NUMBER = 3
/**
 * Placeholders shown by the decoration boxes while the matching field's text is empty.
 */
private const val HINT_LAST_CARD_NUMBER = "0000"
private const val HINT_CARD_EXPIRATION = "MM/YY"

/**
 * Field for the last four digits, preceded on the same row by the dot groups and followed by a
 * caption. The numeric keyboard offers ImeAction.Next. Edits are accepted only up to four
 * characters, and each accepted edit is reported through onFilling.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun LastDigitsBlock(
    modifier: Modifier = Modifier,
    colors: TextFieldColors,
    onValidated: (String) -> Unit,
    onFilling: () -> Unit
) {
    val windowInfo = LocalWindowInfo.current
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    // Built afresh on each run of this function, then filled by the loop below.
    val digipassDots = StringBuilder()
    val lastCharsField = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    // Keyed on the window focus flag, so it reruns each time focus is gained or lost. Focus is
    // requested only when the window has focus and the field is still empty. This puts the cursor
    // here on first show, without pulling focus back from the date field once digits exist.
    LaunchedEffect(windowInfo.isWindowFocused) {
        if (windowInfo.isWindowFocused && lastCharsField.value.text.isEmpty()) {
            focusRequester.requestFocus()
        }
    }
    Column(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each group appends four dots with single spaces between them, then two spaces. Three
            // groups give 3 × (4 + 3 + 2) = 27 characters, and the last two spaces separate the
            // dots from the field.
            for (cardBlockNumber in 0 until CARD_DOTS_BLOCK_NUMBER) {
                for (cardDotsNumber in 0 until BLOCK_DOTS_NUMBER) {
                    digipassDots.append('\u2B24')
                    if (cardDotsNumber != BLOCK_DOTS_NUMBER - 1) {
                        digipassDots.append(" ")
                    }
                }
                digipassDots.append(" ")
                digipassDots.append(" ")
            }

            Text(
                text = digipassDots.toString(),
                color = SQTheme.colors.core07,
                fontSize = 10.sp,
                letterSpacing = 2.sp
            )

            // An input longer than four characters is dropped, and the field keeps its old value.
            // Any callback whose text has exactly four characters reports the stored text. This
            // includes callbacks where only the cursor or selection moved, because no text-change
            // check is made here.
            BasicTextField(
                value = lastCharsField.value,
                onValueChange = { input ->
                    if (input.text.length <= LAST_DIGITS_MAX_LENGTH) {
                        lastCharsField.value = input
                        // onFilling runs before onValidated on the same edit. The parent therefore
                        // first clears lastDigits and then stores the complete value. Reversing
                        // the order would leave lastDigits empty after the fourth digit.
                        onFilling()
                    }
                    if (input.text.length == LAST_DIGITS_MAX_LENGTH)
                        onValidated(lastCharsField.value.text)
                },
                textStyle = SQTheme.typography.headlineRegular.copy(
                    color = SQTheme.colors.core07
                ),
                interactionSource = textFieldInteractionSource,
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                cursorBrush = SolidColor(SQTheme.colors.core07),
                decorationBox = @Composable { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = lastCharsField.value.text,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = textFieldInteractionSource,
                        isError = false,
                        colors = colors,
                        placeholder = {
                            Text(
                                text = HINT_LAST_CARD_NUMBER,
                                color = SQTheme.colors.core07,
                                style = SQTheme.typography.headlineRegular
                            )
                        },
                        contentPadding = PaddingValues(0.dp)
                    )
                },
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .indicatorLine(
                        enabled = true,
                        isError = false,
                        interactionSource = textFieldInteractionSource,
                        colors = colors,
                        focusedIndicatorLineThickness = 1.dp,
                        unfocusedIndicatorLineThickness = 1.dp
                    )
                    .focusRequester(focusRequester)
            )
        }
        Text(
            text = stringResource(id = R.string.cards_card_number),
            color = SQTheme.colors.core07,
            style = SQTheme.typography.captionMediumRegular
        )
    }

}

/**
 * Expiry-date field in the left half and a read-only security-code row in the right half, with
 * each half given equal weight. The typed text is stored raw, up to four characters, and displayed
 * through CardExpirationDateTransformation. The keyboard hides on completion in the parent and
 * also on ImeAction.Done.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun ExpiryDateBlock(
    modifier: Modifier = Modifier,
    colors: TextFieldColors,
    onValidated: (String) -> Unit,
    onFilling: () -> Unit
) {
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    // Attached to the field but never asked for focus in this function. The field gains focus from
    // the parent's downward focus move or from a tap.
    val focusRequester = remember { FocusRequester() }
    val expiryField = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = modifier
,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // textChanged compares the new text with the stored text before assignment. This stops
            // cursor or selection moves in a full field from sending the date again. onFilling
            // still runs for any callback of four or fewer characters. For example, typing the
            // fourth character of "1234" reports "1234", and tapping inside the full field
            // afterwards reports nothing.
            BasicTextField(
                value = expiryField.value,
                onValueChange = { input ->
                    val textChanged = input.text != expiryField.value.text
                    if (input.text.length <= EXPIRY_DATE_MAX_LENGTH) {
                        expiryField.value = input
                        onFilling()
                    }
                    if (textChanged && input.text.length == EXPIRY_DATE_MAX_LENGTH)
                        onValidated(input.text)
                },
                textStyle = SQTheme.typography.headlineRegular.copy(
                    color = SQTheme.colors.core07
                ),
                visualTransformation = CardExpirationDateTransformation(),
                interactionSource = textFieldInteractionSource,
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                cursorBrush = SolidColor(SQTheme.colors.core07),
                decorationBox = @Composable { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = expiryField.value.text,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = textFieldInteractionSource,
                        isError = false,
                        colors = colors,
                        placeholder = {
                            Text(
                                text = HINT_CARD_EXPIRATION,
                                color = SQTheme.colors.core07,
                                fontSize = 20.sp
                            )
                        },
                        contentPadding = PaddingValues(0.dp)
                    )
                },
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .indicatorLine(
                        enabled = true,
                        isError = false,
                        interactionSource = textFieldInteractionSource,
                        colors = colors,
                        focusedIndicatorLineThickness = 1.dp,
                        unfocusedIndicatorLineThickness = 1.dp
                    )
                    .focusRequester(focusRequester)
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(id = R.string.cards_expiry),
                color = SQTheme.colors.core07,
                style = SQTheme.typography.captionMediumRegular
            )
        }

        // Right half: decoration and caption only, with no input or state.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Three dots with single spaces between them and no trailing space, five characters in
            // all for CCV_DOTS_NUMBER = 3.
            val digipassDots = StringBuilder()

            for (cardDotsNumber in 0 until CCV_DOTS_NUMBER) {
                digipassDots.append('\u2B24')
                if (cardDotsNumber != CCV_DOTS_NUMBER - 1) {
                    digipassDots.append(" ")
                }
            }

            Text(
                text = digipassDots.toString(), color = SQTheme.colors.core07, fontSize = 10.sp
            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = stringResource(id = R.string.cards_ccv),
                color = SQTheme.colors.core07,
                style = SQTheme.typography.captionMediumRegular
            )
        }

    }

}
