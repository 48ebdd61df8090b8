/*
 * Builds a card activation info screen inside a given ConstraintLayout scope: a toolbar at the top
 * and, below it, a body with a logo, a subtitle, a description and two buttons. Content clears the
 * scope, then adds its constrained children. It compares the scope's helpers hash from before and
 * after that work and calls onHelpersChanged only when the two differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // reads ConstraintLayoutBaseScope.helpersHashCode (@PublishedApi internal)

package com.mivetix.cards.presentation.ui.screen.activation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQGhostButton
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

/**
 * Holds the target scope and the callbacks. onQuit serves both the toolbar and the "do it later"
 * button, so both run the same action.
 */
internal class CardActivationInfoConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pageTitle: String,
    private val onQuit: () -> Unit,
    private val modifier: Modifier,
    private val onValidate: () -> Unit
) {

    @Composable
    fun Content() {
        // The hash is read before reset, so the later comparison sets the previous composition's
        // helpers against the ones built in this pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers left from the previous composition, so the refs and
        // constraints created below start from an empty scope.
        scope.reset()
        scope.run {
            // Refs are created only after reset, so they belong to the cleared scope.
            val (toolbar, body) = createRefs()

            // Toolbar
            val toolbarModifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(toolbar) { toolbarConstraint() }

            SQToolbar(
                modifier = toolbarModifier,
                pageTitle = pageTitle,
                onQuit = onQuit
            )

            // Page body
            val bodyModifier = modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 85.dp)
                .fillMaxSize()
                .constrainAs(body) { belowToolbarConstraint(toolbar) }

            // SpaceBetween pushes the text group to the top and the button group to the bottom of
            // the body, which fillMaxSize stretches to the space left. The 85dp bottom padding
            // keeps the buttons that far from the lower edge.
            Column(
                modifier = bodyModifier,
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription means accessibility services give no label for the
                    // logo.
                    Image(painter = painterResource(id = R.drawable.cards_ic_activation_logo), contentDescription = null)

                    Text(
                        text = stringResource(id = R.string.cards_activation_screen_subtitle),
                        modifier = Modifier.padding(top = 24.dp),
                        color = SQTheme.colors.core02,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.titleMediumMedium
                    )

                    Text(
                        text = stringResource(id = R.string.cards_activation_screen_description),
                        modifier = Modifier.padding(top = 8.dp),
                        color = SQTheme.colors.core02,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.bodyRegular
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only this button calls onValidate.
                    SQPrimaryButton(
                        text = stringResource(id = R.string.cards_continue),
                        onClick = onValidate
                    )
                    SQGhostButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = stringResource(id = R.string.cards_do_it_later),
                        onClick = onQuit
                    )
                }
            }
        }
        // Equal hashes mean the helpers did not change, so no callback runs.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
