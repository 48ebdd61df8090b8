/*
 * Renders the theme trading filter panel: a title with a reset button, pill menus for term and
 * risk, a divider, a sectors heading and a lazily built list of category lines. It reads the view
 * model's uiState and filters flows as Compose state. It sends each user action (reset, term
 * choice, risk choice, category toggle) straight to a view model method. The panel redraws when
 * those flows emit new values. Each category line animates its text colour and a coloured dot that
 * spreads across the row when the category is selected.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemeTradingRiskItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemeTradingTermItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemesTradingCategoryItem

@Composable
fun ThemesTradingFilters(
    modifier: Modifier = Modifier,
    filtersViewModel: ThemesTradingFiltersViewModel,
) {
    // uiState shows UiState.Loading until the flow first emits. Both flows are collected only
    // while the lifecycle is at least STARTED.
    val uiState by filtersViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    // No initial value is passed, so filters must be a StateFlow whose current value is available
    // on the first composition.
    val filters by filtersViewModel.filters.collectAsStateWithLifecycle()
    // This is recomputed on every recomposition caused by a new filters value, and it is the only
    // input to the reset button's visibility.
    val isCustomized = filters.isCustomized()

    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val spacings = SQTheme.spacings
        val (title, viewAll) = createRefs()
        Text(
            text = stringResource(id = R.string.sq_filter),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, margin = spacings.baseline)
                start.linkTo(parent.start, margin = spacings.baseline)
                // When the reset button is Gone, its anchor collapses and goneMargin applies
                // instead, so the title keeps a baseline gap at the end.
                end.linkTo(viewAll.start, goneMargin = spacings.baseline)
                // fillToConstraints lets the title take all the space between the start margin and
                // the reset button, or the end once the button is gone.
                width = Dimension.fillToConstraints
            },
            style = SQTheme.typography.titleSmallMedium,
        )

        TextButton(
            onClick = filtersViewModel::resetFilters,
            modifier = Modifier.constrainAs(viewAll) {
                top.linkTo(parent.top, margin = spacings.small)
                end.linkTo(parent.end, margin = spacings.small)

                // Gone removes the button from the layout instead of leaving an empty space, which
                // is what activates the title's goneMargin.
                visibility = if (isCustomized) Visibility.Visible else Visibility.Gone
            },
        ) {
            Text(
                text = stringResource(id = R.string.sq_reset),
                color = SQTheme.colors.themeTradingColorAccent,
                style = SQTheme.typography.footnoteMedium,
            )
        }

        val (term, risk) = createRefs()
        // The pill label comes from the selected term's labelRes, so it always matches the
        // highlighted entry.
        PillMenu(
            items = ThemeTradingTermItem.entries,
            itemToStringMapper = { stringResource(id = it.labelRes) },
            selectedItem = filters.term,
            label = stringResource(id = filters.term.labelRes),
            onItemSelected = {
                filtersViewModel.setTerm(it)
            },
            modifier = Modifier.constrainAs(term) {
                top.linkTo(title.bottom, margin = spacings.baseline)
                start.linkTo(parent.start, margin = spacings.baseline)
            },
        )

        PillMenu(
            items = ThemeTradingRiskItem.entries,
            itemToStringMapper = { stringResource(id = it.labelRes) },
            selectedItem = filters.risk,
            label = stringResource(id = filters.risk.labelRes),
            onItemSelected = {
                filtersViewModel.setRisk(it)
            },
            modifier = Modifier.constrainAs(risk) {
                // Linking baselines keeps the risk pill's text on the same line as the term pill's
                // text, even if the two pills differ in height.
                baseline.linkTo(term.baseline)
                start.linkTo(term.end, margin = spacings.small)
            },
        )

        val (horizontalDivider, sectors, list) = createRefs()
        SQDivider(
            modifier = Modifier.constrainAs(horizontalDivider) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(term.bottom, margin = spacings.baseline)
            },
        )

        Text(
            text = stringResource(id = R.string.sq_sectors),
            modifier = Modifier.constrainAs(sectors) {
                start.linkTo(parent.start, margin = spacings.baseline)
                top.linkTo(horizontalDivider.bottom, margin = spacings.baseline)
            },
            style = SQTheme.typography.footnoteRegular,
        )

        // UpdateableContent is given the loading state. Its content lambda reads the loaded value
        // by size and index and passes each element on as a ThemesTradingCategoryItem.
        UpdateableContent(
            uiState = uiState,
            modifier = Modifier
                .constrainAs(list) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(sectors.bottom)
                }
                .padding(
                    horizontal = SQTheme.spacings.baseline,
                    vertical = SQTheme.spacings.small,
                ),
        ) {
            LazyColumn {
                // No key is supplied, so list items are identified only by position. If the list
                // is reordered, their remembered animation state moves with the index, not with
                // the category.
                items(it.size) { index ->
                    val category = it[index]
                    // The toggle lambda captures the item from this composition. The view model
                    // receives that exact instance, not a lookup by index.
                    ThemesTradingCategoryLine(
                        category = category,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = SQTheme.dimensions.themesTradingCategoryItemMinHeight)
                            .padding(vertical = SQTheme.spacings.small),
                        onCategoryToggled = { filtersViewModel.toggleCategory(category) },
                    )
                }
            }
        }
    }
}

@Composable
fun ThemesTradingCategoryLine(
    category: ThemesTradingCategoryItem,
    modifier: Modifier = Modifier,
    onCategoryToggled: () -> Unit,
) {
    // The colour animates between the two theme colours whenever isSelected flips, rather than
    // switching at once.
    val textColorState: State<Color> = animateColorAsState(
        targetValue = if (category.isSelected) SQTheme.colors.themeTradingTextIcon else SQTheme.colors.core01,
        label = "category_text_color_transition",
    )
    val textColor by textColorState

    // Descendants that read LocalContentColor get the category's own colour.
    CompositionLocalProvider(LocalContentColor provides Color(category.color)) {
        BoxWithConstraints(
            modifier = modifier.clip(CircleShape).clickable {
                onCategoryToggled()
            },
            contentAlignment = Alignment.CenterStart,
        ) {
            // This is the resting dot diameter converted from dp to pixels for drawing.
            val elevation = with(LocalDensity.current) {
                SQTheme.dimensions.themesTradingSectorCircleSize.toPx()
            }
            // A selected category grows its dot until it covers the whole line
            val elevationState: State<Float> = animateFloatAsState(
                targetValue = if (!category.isSelected) {
                    elevation
                } else {
                    // Because the radius is half this value, a selected dot's radius equals the
                    // row's maximum width. For example, a 1000px row gives a target of 2000 and a
                    // radius of 1000, which reaches past the right edge and far beyond the row
                    // height, so the clip shows a fully filled row.
                    constraints.maxWidth.toFloat() * 2
                },
                label = "category_dot_size_transition",
            )
            // Reading the animated value inside the Canvas redraws the circle on each animation
            // frame.
            val elevationTransition by elevationState
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = SQTheme.spacings.baseline),
            ) {
                // The centre is on the canvas start edge, which is shifted right by the start padding,
                // at half the canvas height, so the circle grows from that point.
                drawCircle(
                    color = Color(category.color),
                    radius = elevationTransition / 2,
                    center = Offset(0f, size.height / 2),
                )
            }
            // The start padding is the baseline spacing plus the dot diameter. With a baseline of
            // 16dp and a dot of 8dp, the resting dot spans 12dp to 20dp and the text starts at
            // 24dp, leaving a half-dot gap.
            Text(
                text = category.name,
                modifier = Modifier.padding(
                    start = SQTheme.spacings.baseline + SQTheme.dimensions.themesTradingSectorCircleSize,
                    end = SQTheme.spacings.baseline,
                ),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SQTheme.typography.bodyMedium,
            )
        }
    }
}
