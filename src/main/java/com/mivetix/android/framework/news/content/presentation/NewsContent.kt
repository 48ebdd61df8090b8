/*
 * Shows one news article in Compose. The public NewsContent collects the article state and its
 * related quotes from a Koin view model, adds a title bar when used standalone, and passes the
 * state to UpdateableContent. A loaded article is drawn by the private NewsContent (header, HTML
 * body in a WebView, optional sharing row, provider logo), with related quotes below it. A
 * no-content state shows an empty-state card instead. Links tapped in the WebView are stored in
 * saveable state and opened with the URI handler on the next composition.
 */
package com.mivetix.android.framework.news.content.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.extensions.toHexCode
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQIconableButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SQTitleAppBar
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.content.presentation.model.NewsContentItem
import com.mivetix.android.framework.news.list.presentation.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsContentFormattingOptionsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.sharing.SharingViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for the article screen. By default the view model comes from Koin, with section and
 * newsId as its parameters. onBackPressed is used for the app bar and the article body. It is also
 * the fallback for both empty-state callbacks when those are null.
 */
@Composable
fun NewsContent(
    newsId: Int,
    section: NewsSectionItem,
    modifier: Modifier = Modifier,
    region: NewsRegionItem? = null,
    standalone: Boolean = false,
    quoteName: String? = null,
    newsContentViewModel: NewsContentViewModel = koinViewModel(parameters = { parametersOf(section, newsId) }),
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressedNoNewsContent: (() -> Unit)? = null,
    onDiscoverMoreClick: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)
) {

    // The UI starts in Loading, and related quotes start as an empty list. Both are used before
    // their flows emit, so the first frame can render without waiting.
    val uiState by newsContentViewModel.uiState.collectAsState(UiState.Loading)
    val relatedQuotes by newsContentViewModel.relatedQuotes.collectAsState(emptyList())

    // Reports this screen to the tracker using a screen item built from the section and the
    // optional region. The true flag is passed through to toNewsScreen unchanged.
    TrackerEffect(with(TrackerScreenItem) { section.toNewsScreen(true, region) })


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only standalone use draws its own app bar. For example, quoteName "ABC" gives the title
        // "ABC : " followed by the news tab string. A null or empty quoteName gives just the news
        // tab string.
        if (standalone) {
            val title = if (quoteName.isNullOrEmpty()) {
                stringResource(R.string.sq_market_tab_news)
            } else {
                "$quoteName : ${stringResource(R.string.sq_market_tab_news)}"
            }
            SQTitleAppBar(onBackClick = onBackPressed, title = title)
        }
        // UpdateableContent receives the whole UiState, and the lambda receives the content value.
        // Content types other than News and NoContent fall into the else branch and draw nothing.
        UpdateableContent(
            uiState = uiState,
            modifier = modifier.fillMaxWidth()
        ) { newsContent ->
            when (newsContent) {
                is NewsContentItem.News -> {
                    // The article and the related quotes sit in one vertically scrolling column,
                    // so the quotes scroll into view below the body.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                    ) {
                        NewsContent(
                            item = newsContent.news,
                            section = section,
                            modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
                            onBackPressed = onBackPressed
                        )
                        // Each adapter turns a quote row into its item key for the caller's
                        // callback. Keying remember on the callback keeps the same lambda across
                        // recompositions until the caller passes a different callback.
                        val internalOnQuoteClick = remember(onQuoteClick) {
                            { quote: QuotesDataItem.QuotesList.Quote -> onQuoteClick(quote.item.key) }
                        }
                        val internalOnTradeClick = remember(onTradeClick) {
                            { quote: QuotesDataItem.QuotesList.Quote -> onTradeClick(quote.item.key) }
                        }
                        RelatedQuotes(
                            relatedQuotes,
                            Modifier.padding(bottom = SQTheme.spacings.baseline),
                            internalOnQuoteClick,
                            internalOnTradeClick
                        )
                    }
                }

                is NewsContentItem.NoContent -> {
                    // Each missing callback falls back to onBackPressed, so both empty-state
                    // actions always do something.
                    NoNewsContent(
                        onBackPressedNoNewsContent = onBackPressedNoNewsContent ?: onBackPressed,
                        onDiscoverMoreClick = onDiscoverMoreClick ?: onBackPressed
                    )
                }

                else -> Unit
            }
        }
    }
}

/**
 * Empty-state card that fills the available space. It centres an illustration, a title, a message
 * and a Discover more button.
 */
@Composable
private fun NoNewsContent(
    modifier: Modifier = Modifier,
    onBackPressedNoNewsContent: () -> Unit,
    onDiscoverMoreClick: () -> Unit
) {
    val internalOnBackPressedNoNewsContent = remember(onBackPressedNoNewsContent) {
        { onBackPressedNoNewsContent() }
    }

    // Registered with enabled set to false, so this handler does not take system back presses.
    BackHandler(false, internalOnBackPressedNoNewsContent)

    Card(
        modifier = modifier.fillMaxSize(),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center

        ) {
            Image(
                painter = painterResource(id = R.drawable.sq_ic_no_news_content),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.sq_no_news_title),
                modifier = Modifier.padding(top = SQTheme.spacings.medium),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.titleSmallMedium
            )
            Text(
                text = stringResource(id = R.string.sq_no_news_message),
                modifier = Modifier.padding(top = SQTheme.spacings.xSmall),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.titleSmallRegular
            )
            // The button uses the theme's onSurface as background with core08 for text and icon.
            // The Discover more click goes straight to the given callback.
            SQIconableButton(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.medium)
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onSurface,
                    contentColor = SQTheme.colors.core08
                ),
                textId = R.string.sq_no_news_discover_more,
                endIconId = R.drawable.sq_ic_arrow_next,
                onClick = onDiscoverMoreClick
            )
        }
    }
}

/**
 * Draws one article: its NewsItem header, a divider, the HTML body in a WebView, then an optional
 * sharing row and the provider logo. The SharingViewModel decides whether the sharing row appears
 * and is handed on to it.
 */
@Composable
private fun NewsContent(
    item: NewsItem,
    section: NewsSectionItem,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    model: SharingViewModel = koinViewModel()
) {
    val internalOnBackPressed = remember(onBackPressed) { { onBackPressed() } }

    // Like the empty-state handler, this BackHandler is disabled and does not take back presses.
    BackHandler(false, internalOnBackPressed)
    // The sharing row stays hidden until the flow reports that this section has one.
    val hasNewsSocialShareSection: Boolean by model.hasNewsShareSection(section)
        .collectAsState(false)
    // The current content colour and the theme's secondary colour are turned into hex strings.
    // They are passed to getFormattedBody so the HTML text and links follow the active theme.
    val contentColor = LocalContentColor.current
    val nightQuality =
        NewsContentFormattingOptionsItem(
            textColorHex = contentColor.toHexCode(),
            linkColorHex = MaterialTheme.colors.secondary.toHexCode()
        )
    // The WebView state is built from the formatted HTML body rather than from a URL.
    val state = rememberWebViewStateWithHTMLData(
        data = item.getFormattedBody(nightQuality)
    )
    // Holds a link tapped in the WebView until composition can open it. rememberSaveable keeps a
    // pending link across configuration changes.
    var urlToOpen: String? by rememberSaveable { mutableStateOf(null) }
    // Runs during composition: the link is opened through safeOpenUri and then cleared. Clearing
    // it means the next recomposition does not open the same link again.
    urlToOpen?.let { url ->
        LocalUriHandler.current.safeOpenUri(url)
        urlToOpen = null
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                SQTheme.spacings.small
            )
        ) {
            NewsItem(
                news = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                        vertical = SQTheme.spacings.small
                    )
            )
            SQDivider()
            // captureBackPresses is false, so back presses are not used for WebView history. The
            // transparent background lets the card colour show through, and pinch zoom is enabled
            // while the on-screen zoom buttons stay hidden.
            WebView(
                state = state,
                modifier = Modifier.padding(horizontal = SQTheme.spacings.small),
                captureBackPresses = false,
                onCreated = {
                    it.setBackgroundColor(Color.Transparent.toArgb())
                    it.settings.builtInZoomControls = true
                    it.settings.displayZoomControls = false
                },
                client = object : AccompanistWebViewClient() {
                    // A non-null URL is saved for opening and true is returned, so the WebView
                    // does not load the page itself. A null request or URL returns false.
                    override fun shouldOverrideUrlLoading(
                        view: android.webkit.WebView?,
                        request: android.webkit.WebResourceRequest?
                    ): Boolean {
                        // Links are opened outside the web view
                        urlToOpen = request?.url?.toString()
                        return urlToOpen != null
                    }
                }
            )
            if (hasNewsSocialShareSection) {
                // Receives the same SharingViewModel instance that decided the row should be
                // shown.
                SQNewsSharingSection(
                    item.id.toString(), //this id is the news item id
                    section,
                    Modifier.align(Alignment.CenterHorizontally),
                    model
                )
            }
            // The logo is shown only when providerLogo has non-blank text. The provider name
            // serves as its content description.
            AnimatedVisibility(
                visible = !item.providerLogo.isNullOrBlank(),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        bottom = SQTheme.spacings.baseline,
                        end = SQTheme.spacings.baseline
                    )
            ) {
                AsyncImage(
                    model = item.providerLogo,
                    contentDescription = item.provider
                )
            }
        }
    }
}
