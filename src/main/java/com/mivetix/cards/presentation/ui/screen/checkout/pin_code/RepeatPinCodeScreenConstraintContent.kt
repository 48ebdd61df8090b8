/*
 * Lays out the second step of PIN entry inside a ConstraintLayout scope: a toolbar, a column with
 * captions, a link back and the PIN input, and a continue button. The PIN input's callback gets a
 * local boolean state, and that state sets whether the button is enabled. The scope's helper hash
 * is saved before the layout is rebuilt and compared after it, so the caller hears when helper
 * constraints changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // reads ConstraintLayoutBaseScope.helpersHashCode (@PublishedApi internal)

package com.mivetix.cards.presentation.ui.screen.checkout.pin_code

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.component.pincode.SQPinCodeComponent
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.DoNotRememberCodeComponent
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton

@Composable
internal fun ConstraintLayoutScope.RepeatPinCodeScreenConstraintContent(
    pageTitle: String,
    onBack: () -> Unit,
    onQuit: () -> Unit,
    modifier: Modifier,
    textButton: String,
    onValidated: (String) -> Unit,
    enteredPinCode: String,
    onHelpersChanged: () -> Unit,
) {
    // Saved before reset() and constrainAs run, so the check at the end compares this pass with
    // the last one.
    val helpersHashCode = this.helpersHashCode
    // Clears the scope's references and helper bookkeeping so that createRefs yields a consistent
    // set on each recomposition.
    reset()
    val (toolbar, repeatPinCodeWrapper, continueButton) = createRefs()
    // Starts false and survives recomposition, so the continue button starts out disabled until
    // the PIN callback changes it.
    val isEmptyPinCode = remember { mutableStateOf(false) }
    SQToolbar(
        modifier = Modifier.padding(vertical = 16.dp).constrainAs(
            ref = toolbar,
            constrainBlock = toolbarConstraints
        ),
        pageTitle = pageTitle,
        onBack = remember(onBack) { onBackClick(onBack) },
        onQuit = remember(onQuit) { onQuitClick(onQuit) }
    )
    // Takes the caller's modifier. The body constraints are remembered per toolbar reference, so
    // they are rebuilt only when that reference changes.
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxSize()
            .constrainAs(
                ref = repeatPinCodeWrapper,
                constrainBlock = remember(toolbar) { bodyConstraints(toolbar) }
            ),
    ) {
        Text(
            text = stringResource(id = R.string.cards_repeat_pin_code_screen_caption_title),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.titleSmallMedium,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(id = R.string.cards_repeat_pin_code_screen_caption_description),
            color = SQTheme.colors.core03,
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Tapping this text calls onBack directly, not the onBackClick wrapper used by the
        // toolbar.
        DoNotRememberCodeComponent(
            modifier = Modifier.fillMaxWidth(),
            textColor = SQTheme.colors.core03,
            textAlign = TextAlign.Start,
            onTextClick = onBack
        )

        Spacer(modifier = Modifier.height(32.dp))

        SQPinCodeComponent(
            enteredPinCode = enteredPinCode,
            callback = remember(isEmptyPinCode, enteredPinCode) {
                pinCodeChanged(state = isEmptyPinCode, enteredPinCode)
            }
        )
    }

    SQExtendedFloatingActionButton(
        modifier = Modifier.constrainAs(
            ref = continueButton,
            constrainBlock = buttonConstraints
        ),
        text = textButton,
        isEnable = isEmptyPinCode.value,
        onClick = remember(onValidated, enteredPinCode) { onValidateClick(onValidated, enteredPinCode) }
    )
    // Lets the layout re-measure when helper constraints changed during this pass
    if (this.helpersHashCode != helpersHashCode) {
        // Runs only when this pass changed the helper hash.
        onHelpersChanged()
    }
}
