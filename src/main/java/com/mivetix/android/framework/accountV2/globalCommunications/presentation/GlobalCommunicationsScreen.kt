/*
 * Shows a dismissible list of global communication messages from the view model's flow. The screen
 * collects the flow only while resumed and draws nothing until a non-null item arrives. It then
 * passes the item through UpdateableContent to a content composable that stacks an end-aligned
 * close icon above a lazy list of HTML-formatted messages.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.parseAsHtml
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.model.GlobalCommunicationsItem
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import org.koin.androidx.compose.koinViewModel

@Composable
fun GlobalCommunicationsScreen(
    modifier: Modifier = Modifier,
    globalCommunicationsViewModel: GlobalCommunicationsViewModel = koinViewModel(),
    onCloseClick: () -> Unit
) {
    // With a null initial value and RESUMED as the minimum state, collection pauses whenever the
    // lifecycle drops below resumed. Until the first emission, the early return leaves the screen
    // empty; a later emission recomposes it with content.
    val globalCommunications = globalCommunicationsViewModel.globalCommunications.collectAsStateWithLifecycle(
        initialValue = null,
        minActiveState = Lifecycle.State.RESUMED
    ).value ?: return

    UpdateableContent(globalCommunications, modifier) { globalCommunications ->
        GlobalCommunicationsScreenContent(
            item = globalCommunications,
            onCloseClick = onCloseClick
        )
    }
}

/**
 * The caller's modifier is applied only to the outer Column, so the icon and list each start from
 * a fresh Modifier.
 */
@Composable
private fun GlobalCommunicationsScreenContent(
    modifier: Modifier = Modifier,
    item: GlobalCommunicationsItem,
    onCloseClick: () -> Unit
) {
    Column(modifier.fillMaxSize()) {
        // Modifier.align comes from the Column scope and pins the icon to the trailing edge.
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            tint = SQTheme.colors.core08,
            onClick = onCloseClick
        )

        // Only item.messages drives the rows, and each one gets the same padding, color and body
        // style.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each message may carry HTML markup, which is rendered as styled text.
            items(item.messages) { message ->
                HtmlText(
                    text = message.parseAsHtml(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
                    color = SQTheme.colors.core08,
                    style = SQTheme.typography.bodyRegular,
                )
            }
        }
    }
}

@Preview
@Composable
private fun GlobalCommunicationsScreenContentPreview() {
    // The content reads only messages, so the other two fields here do not affect the preview.
    GlobalCommunicationsScreenContent(
        item = GlobalCommunicationsItem(
            messages = listOf("test", "test", "test"),
            numberOfMessages = 3,
            showGlobalCommunications = true
        ),
        onCloseClick = {}
    )
}
