/*
 * Shows one card transaction in an SQPopup whose dismiss request calls onQuit. The content comes
 * from CardTransactionDetailsLayout, which is given the ConstraintLayout scope and a callback that
 * bumps a counter. The object it returns is then invoked to draw the layout.
 */
package com.mivetix.cards.presentation.ui.screen.main.transaction.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup

/**
 * Details of one card transaction.
 */
@Composable
fun CardTransactionDetailsScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    transaction: TransactionItem.CardTransaction,
    onQuit: () -> Unit,
) = SQPopup(onDismissRequest = onQuit) {
    // The layout increments this counter through onHelpersChanged. Because the content reads it,
    // each increment causes a recomposition.
    var helpersChanges by remember { mutableIntStateOf(0) }
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
    ) {
        // Reading the counter recomposes the content when its helpers changed.
        helpersChanges
        // scope = this passes the ConstraintLayout scope that the constraints are built in. The
        // trailing () invokes the returned object to emit the content.
        CardTransactionDetailsLayout(
            scope = this,
            onHelpersChanged = { helpersChanges++ },
            pageTitle = pageTitle,
            onQuit = onQuit,
            transaction = transaction,
        )()
    }
}
