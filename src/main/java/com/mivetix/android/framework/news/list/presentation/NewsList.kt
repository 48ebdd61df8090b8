/*
 * Builds the Compose UI for one news section. NewsList gets a NewsViewModel from Koin, passing the
 * section, the optional stock key and 50. It collects the view model's UI state and region
 * settings and shows the loaded news in a card through UpdateableContent, which can ask the view
 * model to refresh. NewsRegions and NewsLanguages draw pill menus for picking a region or news
 * languages. Language picks go back to the view model through toggleNewsLanguage, and each result
 * is observed once against the current lifecycle owner.
 */
package com.mivetix.android.framework.news.list.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionsSettingsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun NewsList(
    section: NewsSectionItem,
    modifier: Modifier = Modifier,
    stockKey: String? = null,
    newsViewModel: NewsViewModel = koinViewModel { parametersOf(section, stockKey, 50) },
    onNewsClick: (NewsItem, NewsRegionItem) -> Unit,
    onBackPressed: () -> Unit,
) {
    // While this composable is in composition, the system back press goes to onBackPressed instead
    // of the default back handling.
    BackHandler {
        onBackPressed()
    }
    // Shows Loading until the view model's flow emits, and collects only while the lifecycle is
    // active.
    val uiState by newsViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    // Kept as a State object, not unwrapped. Null means the region settings have not arrived yet.
    val newsRegionsState = newsViewModel.newsRegions.collectAsState(null)

    // Null in two cases: the settings are not loaded, or they list no supported regions. In both
    // cases the tracker gets no region.
    val selectedRegion = newsRegionsState.value?.takeIf {
        it.supportedRegions.isNotEmpty()
    }?.selectedRegion

    // The screen is tracked only once the regions settings are available
    newsRegionsState.value?.let {
        // Runs only after the region settings emit, even if that is an empty region list. This
        // keeps the screen from being reported before the region is known.
        TrackerEffect(with(TrackerScreenItem) { section.toNewsScreen(false, selectedRegion) })
    }

    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = { newsViewModel.refreshNews() }
    ) { news ->
        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            // The State itself is passed down, so the card reads the current region settings each
            // time it recomposes.
            NewsCardContent(
                news = news,
                model = newsViewModel,
                newsRegionsState = newsRegionsState,
                onNewsClick = onNewsClick
            )
        }
    }

}

@Composable
internal fun NewsRegions(
    newsRegionsSettings: NewsRegionsSettingsItem?,
    onSelectedRegionChange: (NewsRegionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Draws nothing when the settings are null or have no supported regions. The pill's label and
    // icon both come from the selected region.
    newsRegionsSettings?.takeIf { it.supportedRegions.isNotEmpty() }?.let {
        PillMenu(
            items = it.supportedRegions,
            itemToStringMapper = { sh ->
                stringResource(
                    id = sh.labelRes
                )
            },
            selectedItem = it.selectedRegion,
            label = it.selectedRegion.let { region -> stringResource(id = region.labelRes) },
            modifier = modifier,
            leadingIcon = it.selectedRegion.let { region -> painterResource(id = region.iconRes) },
            onItemSelected = onSelectedRegionChange,
        )
    }
}

@Composable
internal fun NewsLanguages(
    newsViewModel: NewsViewModel,
    modifier: Modifier = Modifier
) {
    // Starts as null, and the whole language menu stays hidden until the view model emits.
    val newsLanguages = newsViewModel.newsLanguages.collectAsState(null)
    // Defaults to false, so the single-select menu shows until the real value arrives.
    val canMultiSelect = newsViewModel.canSelectMultipleLanguages.collectAsState(false)
    newsLanguages.value?.let { availableNewsLanguages ->
        val lifecycleOwner = LocalLifecycleOwner.current
        val selectedItems = availableNewsLanguages.selectedLanguages
        // Short labels of all selected languages, joined with ", ". For two selected languages
        // this gives "EN, DE" style text.
        val selectedLabel = selectedItems.map {
            stringResource(it.shortLabelRes)
        }.joinToString()
        // The multi-select menu forwards each item with its new checked state. The single-select
        // menu always sends isSelected = true for the picked item.
        if (canMultiSelect.value) {
            PillMenu(
                items = availableNewsLanguages.supportedLanguages,
                itemToStringMapper = { sh ->
                    newsLanguageLabel(sh)
                },
                selectedItems = availableNewsLanguages.selectedLanguages,
                label = selectedLabel,
                modifier = modifier,
                leadingIcon = painterResource(id = R.drawable.sq_ic_flag_globe),
                onItemSelected = { newsLanguageItem, isSelected ->
                    newsViewModel.toggleNewsLanguage(newsLanguage = newsLanguageItem, isSelected = isSelected)
                        .observeResourceOnce(lifecycleOwner) {
                        }
                },
            )
        } else {
            // first() throws on an empty list, so this branch needs at least one selected
            // language.
            PillMenu(
                items = availableNewsLanguages.supportedLanguages,
                itemToStringMapper = { sh ->
                    singleNewsLanguageLabel(sh)
                },
                selectedItem = availableNewsLanguages.selectedLanguages.first(),
                label = selectedLabel,
                modifier = modifier,
                leadingIcon = painterResource(id = R.drawable.sq_ic_flag_globe),
                onItemSelected = { newsLanguageItem ->
                    newsViewModel.toggleNewsLanguage(newsLanguage = newsLanguageItem, isSelected = true)
                        .observeResourceOnce(lifecycleOwner) {
                        }
                },
            )
        }
    }
}
