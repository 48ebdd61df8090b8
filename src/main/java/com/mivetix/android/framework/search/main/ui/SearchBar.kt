/*
 * Renders a search bar whose open or closed behaviour comes from a SearchBarModeItem that the
 * caller owns; the bar never stores the mode and reports every change through onModeChanged. The
 * query and the chosen search type are read from SearchViewModel flows and written back with
 * setQuery and setSearchType. Focus is tied to the mode: gaining focus opens history or resumes a
 * suspended mode, while Closed and DisplayMainResultsWithoutIme take focus away. Back presses and
 * type changes step back through previousMode, and the search closes when there is none.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import com.mivetix.android.framework.tracker.presentation.trackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

/**
 * The caller must pass the value it receives from onModeChanged back in as currentMode; otherwise
 * the transitions requested here never take effect.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel,
    currentMode: SearchBarModeItem,
    onModeChanged: (SearchBarModeItem) -> Unit,
    onSearchClose: () -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Until the flows emit, the bar shows an empty query and SearchTypeItem.ALL.
    val query: String by searchViewModel.query.collectAsState("")
    val searchTypeItem: SearchTypeItem by searchViewModel.selectedSearchType.collectAsState(SearchTypeItem.ALL)
    val isOpened = currentMode.isOpened

    // This runs on every recomposition. The LaunchedEffect branches are keyed on currentMode, so
    // closing and requesting focus happen once each time that mode is entered. The WithoutIme
    // branch calls clearFocus directly, so it repeats on each recomposition while that mode lasts.
    when (currentMode) {
        is SearchBarModeItem.Closed -> LaunchedEffect(currentMode) {
            closeSearch(focusManager, onSearchClose)
        }
        is SearchBarModeItem.DisplayHistory -> LaunchedEffect(currentMode) {
            // The request is made inside an effect because it runs after composition, when the
            // focusRequester modifier on the field is already attached.
            focusRequester.requestFocus()
        }
        is SearchBarModeItem.DisplayMainResultsWithoutIme -> focusManager.clearFocus()
        is SearchBarModeItem.DisplayDerivativeResults,
        is SearchBarModeItem.DisplayMainResults,
        is SearchBarModeItem.Suspended -> Unit
        else -> Unit
    }

    // The handler is enabled only while the bar is open, so a back press on a closed bar goes on
    // to other handlers.
    BackHandler(isOpened) {
        goBack(currentMode, onModeChanged, focusManager, onSearchClose)
    }

    Box(
        modifier = modifier.padding(vertical = SQTheme.spacings.small),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RoundedSearchBox(
                query = query,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .focusRequester(focusRequester),
                placeHolderText = stringResource(R.string.sq_search_products),
                onFieldReset = { resetSearch(onModeChanged, searchViewModel) },
                onValueChanged = { newValue ->
                    if (newValue.isBlank()) {
                        resetSearch(onModeChanged, searchViewModel)
                    } else {
                        // The mode switches to main results before the new query is stored.
                        onModeChanged(SearchBarModeItem.DisplayMainResults)
                        searchViewModel.setQuery(newValue)
                    }
                },
                onDoneClicked = {
                    onModeChanged(SearchBarModeItem.DisplayMainResultsWithoutIme)
                },
                onFocusAcquired = {
                    trackerEffect(TrackerScreenItem.Search)
                    when {
                        // Gaining focus while Closed opens the history, and gaining it while
                        // Suspended resumes the mode stored in previousMode.
                        currentMode is SearchBarModeItem.Closed ->
                            onModeChanged(SearchBarModeItem.DisplayHistory)
                        currentMode is SearchBarModeItem.Suspended ->
                            onModeChanged(currentMode.previousMode)
                        // These modes are already open, so regaining focus in them changes
                        // nothing.
                        currentMode is SearchBarModeItem.DisplayHistory ||
                                currentMode is SearchBarModeItem.DisplayMainResults ||
                                currentMode is SearchBarModeItem.DisplayMainResultsWithoutIme ||
                                currentMode is SearchBarModeItem.DisplayDerivativeResults -> Unit
                    }
                }
            )
            // The search type label appears only while the bar is open.
            AnimatedVisibility(visible = isOpened) {
                SearchTypeLabel(
                    modifier = Modifier.wrapContentWidth(),
                    item = searchTypeItem,
                    focusManager = focusManager,
                    model = searchViewModel,
                    onSearchTypeChanged = { newSearchType ->
                        searchViewModel.setSearchType(newSearchType)
                        if (currentMode.canReturnToMainResults()) {
                            // After the type changes, the bar steps back to previousMode whenever
                            // canReturnToMainResults reports true. For example, it leaves
                            // derivative results if their previous mode is the main results.
                            goBack(currentMode, onModeChanged, focusManager, onSearchClose)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Focus is cleared before the caller is told the search closed. Both the Closed effect and goBack
 * use this when there is no mode to return to.
 */
private fun closeSearch(focusManager: FocusManager, onSearchClose: () -> Unit) {
    focusManager.clearFocus()
    onSearchClose()
}

/**
 * A fresh LazyListState replaces the old one, so the next result list starts scrolled to the top
 * instead of keeping the old position.
 */
private fun resetSearch(onModeChanged: (SearchBarModeItem) -> Unit, model: SearchViewModel) {
    onModeChanged(SearchBarModeItem.DisplayHistory)
    model.setQuery("")
    model.searchResultListState = LazyListState()
}

/**
 * If previousMode is null the search closes; otherwise the mode changes to that previous value.
 */
private fun goBack(
    item: SearchBarModeItem,
    onModeChanged: (SearchBarModeItem) -> Unit,
    focusManager: FocusManager,
    onSearchClose: () -> Unit
) {
    when (val previousMode = item.previousMode) {
        null -> closeSearch(focusManager, onSearchClose)
        else -> onModeChanged(previousMode)
    }
}

/**
 * Shows the short label of the current type; tapping it toggles a dropdown listing the supported
 * types.
 */
@Composable
private fun SearchTypeLabel(
    modifier: Modifier = Modifier,
    item: SearchTypeItem,
    focusManager: FocusManager,
    model: SearchViewModel,
    onSearchTypeChanged: (SearchTypeItem) -> Unit
) {
    // rememberSaveable keeps whether the dropdown is open across configuration changes such as
    // rotation.
    var showDropdown: Boolean by rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = modifier
            .padding(horizontal = SQTheme.spacings.small)
            .clickable(
                remember { MutableInteractionSource() },
                ripple(bounded = false, radius = 24.dp)
            ) {
                // Focus is taken off the text field before the dropdown toggles.
                focusManager.clearFocus()
                showDropdown = !showDropdown
            },
        contentAlignment = Alignment.Center
    ) {
        // The list stays empty until the flow emits, so the dropdown has nothing to pick from
        // before then.
        val supportedSearchType by model.supportedSearchTypes.collectAsState(emptyList())

        // The compact label uses shortLabelRes, while the dropdown entries use labelRes.
        val label = stringResource(item.shortLabelRes)

        Text(
            text = label,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = SQTheme.spacings.small),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            style = SQTheme.typography.titleSmallRegular
        )

        // Both dismissing and selecting an item close the dropdown; only a selection reports a new
        // type.
        Dropdown(
            items = supportedSearchType,
            itemToStringMapper = { stringResource(it.labelRes) },
            selectedItem = item,
            isExpanded = showDropdown,
            onDismiss = { showDropdown = false },
            onItemSelected = { searchType ->
                showDropdown = false
                onSearchTypeChanged(searchType)
            }
        )
    }
}

/**
 * The field is controlled by the caller: it shows only the query it is given, so onValueChanged
 * must lead to a new query or typed text will not appear.
 */
@Composable
private fun RoundedSearchBox(
    query: String,
    modifier: Modifier,
    placeHolderText: String,
    enabled: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    onFieldReset: () -> Unit,
    onValueChanged: (String) -> Unit,
    onDoneClicked: (KeyboardActionScope.() -> Unit)? = null,
    onFocusAcquired: (() -> Unit)? = null
) {
    // Clipping comes before the background so the fill stays inside the circle, and the border is
    // drawn with the same CircleShape.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .border(BorderStroke(1.dp, SQTheme.colors.core06), CircleShape)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(
                    R.drawable.sq_ic_search
                ),
                contentDescription = stringResource(R.string.sq_search),
                modifier = Modifier.padding(SQTheme.spacings.small),
                tint = SQTheme.colors.core02
            )

            BasicTextField(
                value = query,
                onValueChange = onValueChanged,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged {
                        // onFocusChanged fires on every focus change, but the callback runs only
                        // when this field or a child gains focus.
                        if (it.isFocused || it.hasFocus) {
                            onFocusAcquired?.invoke()
                        }
                    },
                enabled = enabled,
                textStyle = SQTheme.typography.bodyRegular.copy(color = contentColor),
                cursorBrush = SolidColor(contentColor),
                keyboardActions = KeyboardActions(onDone = onDoneClicked),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // The placeholder shows only for an empty query. It is drawn before
                        // innerTextField, so the cursor and any text sit on top of it.
                        if (query.isEmpty())
                            Text(
                                placeHolderText,
                                color = contentColor.copy(alpha = 0.5f),
                                maxLines = 1,
                                style = SQTheme.typography.bodyRegular
                            )
                        innerTextField()
                    }
                }
            )

            // The clear button is hidden for blank text, including text made only of spaces.
            AnimatedVisibility(visible = !query.isBlank()) {
                // The lambda wraps onFieldReset, so a tap triggers the same reset that resetSearch
                // does in SearchBar.
                ResetFieldIconButton(onClick = { onFieldReset() })
            }
        }
    }
}

/**
 * The padding covers the start, top and bottom but leaves the end edge flush with the rounded box.
 */
@Composable
private fun ResetFieldIconButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        Modifier.padding(
            start = SQTheme.spacings.small,
            top = SQTheme.spacings.small,
            bottom = SQTheme.spacings.small
        ),
    ) {
        Icon(
            painter = painterResource(R.drawable.sq_ic_close_bare),
            contentDescription = stringResource(id = R.string.sq_cancel)
        )
    }
}
