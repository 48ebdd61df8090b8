/*
 * Lays out a card activation form inside a ConstraintLayout. It places a coloured 32dp bar at the
 * top, with a last-digits field and an expiry-date field below it, each 40% of the parent width.
 * Both fields write into shared MutableState holders. Entering last digits either moves focus down
 * when no expiry date is stored yet, or hides the keyboard and reports both values. Entering a
 * date always hides the keyboard and reports both values. Each pass resets the scope and creates
 * fresh references before placing children, then compares helper hash codes to request a relayout.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class SQCardActivationComponentInlinedConstraintLayout2(
    private val `$scope`: ConstraintLayoutScope,
    private val `$contentChanged`: Int,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$colorTop`: Color,
    private val `$colors`: TextFieldColors,
    private val `$onFilling`: () -> Unit,
    private val `$dirty`: Int,
    private val `$expiryDate`: MutableState<String>,
    private val `$lastDigits`: MutableState<String>,
    private val `$onValidated`: (String, String) -> Unit,
    private val `$keyboardController`: SoftwareKeyboardController,
    private val `$focusManager`: FocusManager
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {

    override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Nothing to recompose when the inputs are unchanged and skipping is allowed
        if ((11 and `$changed`) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // The hash is read before reset so the check at the end can tell whether composing the
            // children changed the scope's helpers.
            val helpersHashCode: Int = `$scope`.helpersHashCode
            // Clears the scope's state from any earlier pass before references are created again
            // for this one.
            `$scope`.reset()
            // The three references are taken in order: the top bar, the last-digits field, then
            // the expiry-date field.
            val refs: ConstraintLayoutScope.ConstrainedLayoutReferences = `$scope`.createRefs()
            val cardLogoVisa: ConstrainedLayoutReference = refs.component1()
            val lastDigitsForm: ConstrainedLayoutReference = refs.component2()
            val expiryDateForm: ConstrainedLayoutReference = refs.component3()
            // The box has no content: it is only pinned to the parent's top and start edges, sized
            // 32dp tall and filled with the top colour.
            Box(modifier = with(`$scope`) {
                Modifier.constrainAs(cardLogoVisa) {
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start)
                }
            }
                .height(32.dp)
                .background(`$colorTop`))
            // Remembered with the bar's reference as key, so this constraint lambda is rebuilt
            // only when that reference changes. The field sits under the bar and reaches to the
            // parent bottom, with no horizontal links.
            val lastDigitsConstraints: ConstrainScope.() -> Unit = remember(cardLogoVisa) {
                {
                    top.linkTo(anchor = cardLogoVisa.bottom)
                    bottom.linkTo(anchor = parent.bottom)
                    width = Dimension.percent(0.4f)
                }
            }
            val lastDigitsModifier: Modifier = with(`$scope`) {
                Modifier.constrainAs(lastDigitsForm, lastDigitsConstraints)
            }
            // Not remembered, so a new lambda is built on every pass. Example: "1234" with no
            // stored date moves focus down to the next field. With "12/25" stored, the keyboard
            // hides and onValidated("1234", "12/25") fires.
            val onLastDigitsChanged: (String) -> Unit = { digits: String ->
                `$lastDigits`.value = digits
                if (`$expiryDate`.value.isEmpty()) {
                    `$focusManager`.moveFocus(FocusDirection.Down)
                } else {
                    `$keyboardController`.hide()
                    `$onValidated`(digits, `$expiryDate`.value)
                }
            }
            // Both filling wrappers only forward to $onFilling, and they are remembered so they
            // stay the same object while that callback is unchanged.
            val onLastDigitsFilling: () -> Unit = remember(`$onFilling`) {
                { `$onFilling`() }
            }
            LastDigitsBlock(lastDigitsModifier, `$colors`, onLastDigitsChanged, onLastDigitsFilling)
            // Chained below the last-digits field and linked to both parent edges, so the 40%
            // width is centred horizontally.
            val expiryDateConstraints: ConstrainScope.() -> Unit = remember(lastDigitsForm) {
                {
                    top.linkTo(anchor = lastDigitsForm.bottom)
                    bottom.linkTo(anchor = parent.bottom)
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    width = Dimension.percent(0.4f)
                }
            }
            val expiryDateModifier: Modifier = with(`$scope`) {
                Modifier.constrainAs(expiryDateForm, expiryDateConstraints)
            }
            // Unlike the last-digits handler, this one always validates, passing whatever last
            // digits are stored, even if none were entered yet.
            val onExpiryDateChanged: (String) -> Unit =
                remember(`$expiryDate`, `$lastDigits`, `$onValidated`, `$keyboardController`) {
                    { date: String ->
                        `$expiryDate`.value = date
                        `$keyboardController`.hide()
                        `$onValidated`(`$lastDigits`.value, date)
                    }
                }
            val onExpiryDateFilling: () -> Unit = remember(`$onFilling`) {
                { `$onFilling`() }
            }
            ExpiryDateBlock(expiryDateModifier, `$colors`, onExpiryDateChanged, onExpiryDateFilling)
            // Helpers added or removed during composition require a new measurement
            if (`$scope`.helpersHashCode != helpersHashCode) {
                `$onHelpersChanged`.invoke()
            }
        }
    }
}
