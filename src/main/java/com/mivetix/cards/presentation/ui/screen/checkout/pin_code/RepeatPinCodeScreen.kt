/*
 * Shows the second PIN entry in a popup and provides the small pieces its constraint content uses:
 * constraints for toolbar, body and button, plus callbacks for back, quit, PIN change and
 * validation. pinCodeChanged writes whether the second PIN matches into a Boolean state passed in.
 * onValidateClick always passes enteredPinCode, the first PIN, to onValidated.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.pin_code

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup

/**
 * Second PIN entry of a card order: the button is enabled once the PIN matches enteredPinCode,
 * and onValidated receives it.
 */
@Composable
fun RepeatPinCodeScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    textButton: String,
    enteredPinCode: String,
    onValidated: (pinCode: String) -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) = SQPopup(onDismissRequest = onBack) {
    // A remembered counter. The content increments it through onHelpersChanged to make this layout
    // recompose.
    var helpersChanges by remember { mutableIntStateOf(0) }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
    ) {
        // Reading the counter recomposes the content when its helpers changed.
        helpersChanges
        // Popup dismissal goes to onBack. onQuit is passed only to the content.
        RepeatPinCodeScreenConstraintContent(
            pageTitle = pageTitle,
            onBack = onBack,
            onQuit = onQuit,
            modifier = modifier,
            textButton = textButton,
            onValidated = onValidated,
            enteredPinCode = enteredPinCode,
            onHelpersChanged = { helpersChanges++ },
        )
    }
}

/**
 * A value of type ConstrainScope.() -> Unit can be handed straight to constrainAs.
 */
internal val toolbarConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/**
 * The body starts 24dp below the toolbar and spans the full width. It has no bottom link, so its
 * height wraps its content.
 */
internal fun bodyConstraints(toolbar: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(toolbar.bottom, margin = 24.dp)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/**
 * The button sits 16dp from the bottom and the end. With no start link, it keeps its own width at
 * the end of the screen.
 */
internal val buttonConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = 16.dp)
    end.linkTo(parent.end, margin = 16.dp)
}

internal fun onBackClick(onBack: () -> Unit): () -> Unit = { onBack() }

internal fun onQuitClick(onQuit: () -> Unit): () -> Unit = { onQuit() }

/**
 * The PIN component reports the PIN once complete and matching, else an empty string.
 */
internal fun pinCodeChanged(state: MutableState<Boolean>, enteredPinCode: String): (String) -> Unit = { pin ->
    state.value = pin.isNotEmpty() && pin == enteredPinCode
}

/**
 * Sends enteredPinCode rather than the second entry. The two are equal whenever pinCodeChanged has
 * set the match state to true.
 */
internal fun onValidateClick(onValidated: (String) -> Unit, enteredPinCode: String): () -> Unit =
    { onValidated(enteredPinCode) }
