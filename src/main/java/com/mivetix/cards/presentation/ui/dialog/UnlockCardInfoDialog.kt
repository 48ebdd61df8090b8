/*
 * Builds a bottom-anchored dialog that explains card unlocking and lets the user confirm or close
 * it. The caller supplies both actions and decides whether the dialog is shown, because the
 * composable keeps no state of its own. onDismiss is wired to SQDialog and to the close icon, so
 * both paths end in the same callback. onUnlock is reached only through the primary button at the
 * end of the column.
 */
package com.mivetix.cards.presentation.ui.dialog

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDialog
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

@Composable
public fun UnlockCardInfoDialog(onUnlock: () -> Unit, onDismiss: () -> Unit) {
    SQDialog(gravity = Gravity.BOTTOM, onDismiss = onDismiss) {
        // Only the top two corners are rounded, leaving the bottom edge square. The transparent
        // surface lets the Column's container colour fill the clipped shape.
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)),
            color = Color.Transparent
        ) {
            // The background comes before the padding in the modifier chain, so the container
            // colour also covers the 16dp inset.
            Column(
                modifier = Modifier.fillMaxWidth().background(SQTheme.colors.container).padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Box lets the title and the icon overlap in one row. The title stays centred on
                // the full width no matter how wide the icon is.
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = stringResource(R.string.cards_unlock_dialog_title),
                        modifier = Modifier.align(Alignment.Center),
                        style = SQTheme.typography.headlineMedium,
                        color = SQTheme.colors.core01
                    )
                    // Tapping the icon calls the same onDismiss that SQDialog receives.
                    Icon(
                        imageVector = SQTheme.icons.close,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterEnd).clickable(onClick = onDismiss),
                        tint = SQTheme.colors.core02
                    )
                }

                // The gaps of 16, 24 and 32dp add up to 72dp of fixed vertical spacing between the
                // header and the button.
                Spacer(modifier = Modifier.height(16.dp))

                // requiredSize keeps the illustration at 100dp even when the incoming constraints
                // are tighter or looser.
                Image(
                    painter = painterResource(R.drawable.cards_illus_unlock_card),
                    modifier = Modifier.requiredSize(100.dp),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The text fills the full width so that the centred alignment centres it across
                // the whole dialog.
                Text(
                    text = stringResource(R.string.cards_unlock_dialog_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(32.dp))

                // The button calls only onUnlock, not onDismiss.
                SQPrimaryButton(text = stringResource(R.string.cards_unlock_card), onClick = onUnlock)
            }
        }
    }
}
