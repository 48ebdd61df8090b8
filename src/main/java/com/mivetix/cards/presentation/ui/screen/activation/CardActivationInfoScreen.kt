/*
 * Shows the activation explanation in a popup, sends an analytics event when it enters
 * composition, and lays out its content inside a ConstraintLayout. The two constraint helpers pin
 * a full-width toolbar to the top and make a body fill the space below it.
 */
package com.mivetix.cards.presentation.ui.screen.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.compose.koinInject

/**
 * First step of the card activation: explains it and continues to the card details entry.
 */
@Composable
fun CardActivationInfoScreen(
    modifier: Modifier = Modifier,
    actionManager: CardsActionManager = koinInject(),
    card: CardItem,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on Unit, so the start event is sent once per entry into composition, not on each
    // recomposition. It is sent again if the screen leaves and comes back.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(AnalyticsEvent.CardActivation.CardActivationStart(CardTag.toCardName(card.tag)))
    }
    // Dismissing the popup calls onBack, which is also what quitting calls.
    SQPopup(onDismissRequest = onBack) {
        // The counter is remembered across recompositions. The content increments it through
        // onHelpersChanged.
        var helpersChanges by remember { mutableIntStateOf(0) }
        // Resolved outside ConstraintLayout and handed down as a plain string.
        val pageTitle = stringResource(R.string.cards_activation_screen_title)
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(SQTheme.colors.container)
        ) {
            // Reading the counter recomposes the content when its helpers changed.
            helpersChanges
            // The modifier passed to this screen goes to the content, not to the ConstraintLayout,
            // so a caller's size or padding applies to the content.
            CardActivationInfoConstraintContent(
                scope = this,
                onHelpersChanged = { helpersChanges++ },
                pageTitle = pageTitle,
                onQuit = onBack,
                modifier = modifier,
                onValidate = onContinue,
            ).Content()
        }
    }
}

/**
 * Pins a view to the top, stretched between the parent's start and end.
 */
internal fun ConstrainScope.toolbarConstraint() {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/**
 * Places a view 8dp below the toolbar and links it to the parent's bottom. Together with the fill
 * dimensions, this gives it all the width and height the toolbar leaves.
 */
internal fun ConstrainScope.belowToolbarConstraint(toolbar: ConstrainedLayoutReference) {
    top.linkTo(toolbar.bottom, margin = 8.dp)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}
