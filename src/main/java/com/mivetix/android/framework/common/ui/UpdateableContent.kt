/*
 * Renders a UiState or paging load state as a status line (loading, error or last-update time)
 * above caller content. UpdateableContent and LazyUpdateableContent both go through
 * BaseUpdateableContent, which wraps their body in a SwipeRefresh and can attach a nested-scroll
 * listener; the first lays content out in a Column, the second in a LazyColumn whose first item is
 * the status line. In both UiState variants, caller content is composed only on Success.
 * PagingUpdateableContent works on its own: it reads only the refresh load state of
 * LazyPagingItems and always calls its content.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.mivetix.android.framework.common.ui.model.UiState

/**
 * Column-based variant where content receives the Success data. errorAndLoadingBottomPadding
 * affects only the loading and error messages.
 */
@Composable
fun <T> UpdateableContent(
    uiState: UiState<out T>,
    modifier: Modifier = Modifier,
    onRefresh: (() -> Unit)? = null,
    onScrollDown: ((Boolean) -> Unit)? = null,
    showLastTimeUpdated: Boolean = true,
    fillMaxSize: Boolean = true,
    includeVerticalSpacing: Boolean = true,
    scrollVertically: Boolean = true,
    showErrorMsg: Boolean = true,
    errorAndLoadingBottomPadding: Dp = 0.dp,
    showLoading: Boolean = true,
    content: @Composable ColumnScope.(T) -> Unit
) {
    BaseUpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = onRefresh,
        onScrollDown = onScrollDown,
        fillMaxSize = fillMaxSize
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            when (uiState) {
                // With showLoading false, Loading renders nothing inside the column.
                is UiState.Loading -> if (showLoading) {
                    LoadingMessage(Modifier
                        .fillMaxSize()
                        .padding(top = SQTheme.spacings.baseline, bottom = errorAndLoadingBottomPadding))
                }
                is UiState.Error -> {
                    if (showErrorMsg) {
                        ErrorMessage(
                            uiState.exception,
                            Modifier
                                .fillMaxSize()
                                .padding(top = SQTheme.spacings.baseline, bottom = errorAndLoadingBottomPadding)
                                .run {
                                    // Only the error message gets its own vertical scroll here;
                                    // the Success branch is not wrapped in a scroll by this
                                    // function.
                                    if (scrollVertically) {
                                        verticalScroll(rememberScrollState())
                                    } else {
                                        this
                                    }
                                }
                        )
                    }
                }
                is UiState.Success -> {
                    if (showLastTimeUpdated) {
                        LastUpdateTime(uiState)
                    }
                    // The xSmall top gap is added only when the update time is shown above, so
                    // without it content starts flush at the top.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (showLastTimeUpdated) SQTheme.spacings.xSmall else 0.dp),
                        verticalArrangement = if (includeVerticalSpacing) Arrangement.spacedBy(SQTheme.spacings.baseline) else Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content(uiState.data)
                    }
                }
            }
        }
    }
}

@Composable
fun <U : Any, T : LazyPagingItems<U>> PagingUpdateableContent(
    pagingItems: T,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(T, Boolean) -> Unit
) {
    // Only the refresh state counts as loading; append and prepend states never change this flag
    // or the status line.
    val loading = pagingItems.loadState.refresh is LoadState.Loading
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // LoadState has exactly the subclasses Loading, NotLoading and Error, so one of these
        // branches always matches even without an else.
        when {
            loading -> LoadingMessage()
            pagingItems.loadState.refresh is LoadState.NotLoading -> {
                LastUpdateTime(pagingItems.loadState, modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline))
            }
            pagingItems.loadState.refresh is LoadState.Error -> {
                val error = (pagingItems.loadState.refresh as LoadState.Error).error
                // A Throwable that is not an Exception is wrapped as the cause of a new Exception,
                // because ErrorMessage is given an Exception here.
                ErrorMessage(error as? Exception ?: Exception(error))
            }
        }

        // Unlike the UiState variants, content is composed in every load state, and the loading
        // flag tells it whether a refresh is running.
        content(pagingItems, loading)
    }
}

@Composable
fun <T> LazyUpdateableContent(
    uiState: UiState<out T>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onRefresh: (() -> Unit)? = null,
    onScrollDown: ((Boolean) -> Unit)? = null,
    showLastTimeUpdated: Boolean = true,
    fillMaxSize: Boolean = true,
    includeVerticalSpacing: Boolean = true,
    content: LazyListScope.(T, LazyListState) -> Unit
) {
    BaseUpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = onRefresh,
        onScrollDown = onScrollDown,
        fillMaxSize = fillMaxSize
    ) {
        // The list state is created here and handed to caller content, so that content can read or
        // drive the scroll position of this same LazyColumn.
        val listState = rememberLazyListState()

        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = if (includeVerticalSpacing) Arrangement.spacedBy(SQTheme.spacings.baseline) else Arrangement.Top,
            contentPadding = contentPadding,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The status line is always the first list item. On Success with showLastTimeUpdated
            // false it still exists but emits nothing.
            item(contentType = "StatusLine") {
                when (uiState) {
                    is UiState.Loading -> LoadingMessage()
                    is UiState.Error -> ErrorMessage(uiState.exception)
                    is UiState.Success -> if (showLastTimeUpdated) {
                        LastUpdateTime(uiState)
                    }
                }
            }

            // During Loading or Error the list holds only the status item, because caller items
            // are added just on Success.
            if (uiState is UiState.Success) {
                content(this, uiState.data, listState)
            }
        }
    }
}

/**
 * Wraps content in a SwipeRefresh whose refreshing flag is local and lasts until the next uiState.
 * It can also report each pre-scroll event's direction to onScrollDown.
 */
@Composable
private fun <T> BaseUpdateableContent(
    uiState: UiState<out T>,
    modifier: Modifier = Modifier,
    onRefresh: (() -> Unit)? = null,
    onScrollDown: ((Boolean) -> Unit)? = null,
    fillMaxSize: Boolean,
    content: @Composable () -> Unit
) {
    val scrollModifier = if (onScrollDown != null) {
        Modifier.nestedScroll(object : NestedScrollConnection {
            // Reports true when the offered vertical delta is zero or positive and false when it
            // is negative. Returning the default result consumes nothing, so child scrolling is
            // unaffected.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScrollDown(available.y >= 0f)
                return super.onPreScroll(available, source)
            }
        })
    } else {
        Modifier
    }

    // Reset the refreshing flag whenever uiState changes
    var refreshing by rememberSaveable(uiState) { mutableStateOf(false) }
    val state = rememberSwipeRefreshState(isRefreshing = refreshing)
    // Sets refreshing before calling onRefresh. The flag stays true until uiState changes, because
    // the rememberSaveable key then resets it to false.
    val onRefreshAction: () -> Unit = {
        refreshing = true
        onRefresh?.invoke()
    }
    // Swipe is enabled only when onRefresh exists and no refresh started here is pending. For
    // example, a pull sets refreshing to true, which shows the indicator and blocks a second pull.
    // When the caller then supplies a new uiState, refreshing returns to false and swiping works
    // again.
    SwipeRefresh(
        state = state,
        onRefresh = onRefreshAction,
        modifier = modifier
            .then(scrollModifier)
            .then(
                if (fillMaxSize) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier
                }
            ),
        indicator = { swipeState, refreshTrigger ->
            SwipeRefreshIndicator(swipeState, refreshTrigger)
        },
        content = content,
        swipeEnabled = onRefresh != null && refreshing == false
    )
}
