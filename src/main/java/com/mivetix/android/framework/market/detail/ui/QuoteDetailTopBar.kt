package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import androidx.compose.ui.text.style.TextOverflow
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation

/**
 * The top bar to display the title of the instrument
 *
 * @param title the title of the instrument
 * @param modifier the modifier
 * @param actions the items displayed in the action section of the topbar
 * @param onBackClick the back navigation action
 */
@Composable
fun QuoteDetailTopBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit,
) {
    // Uses the theme background with no elevation, so the bar sits flat on the screen. Actions
    // default to empty, leaving only the title and back button.
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = TITLE_MAX_LINES_COUNT,
                style = SQTheme.typography.titleMediumRegular
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                // Tapping the arrow only invokes onBackClick; the caller decides where back leads.
                IconArrowBack()
            }
        },
        actions = actions,
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )
}

/**
 * Titles wrap to a second line, and anything beyond that is cut with an ellipsis.
 */
private const val TITLE_MAX_LINES_COUNT = 2

@Composable
private fun IconArrowBack() {
    Icon(
        painter = painterResource(R.drawable.sq_ic_back_arrow),
        contentDescription = stringResource(R.string.sq_back),
    )
}
