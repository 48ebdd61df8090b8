@file:JvmName("SQNavHostGraphBuilderArguments")

package com.mivetix.android.framework.common.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import com.mivetix.android.framework.common.ui.model.DeepLinkItem

// Deep links and argument specs of the main graph built by SQNavHostGraphBuilder. The account,
// inspiration, search and twint links are the builders beside this file; the account root also
// takes the order links so that its nested nav host can open the orders screen.

internal val historyDeepLink: NavDeepLinkDslBuilder.() -> Unit = SearchDeepLink
internal val mobileLevel3RootDeepLink: NavDeepLinkDslBuilder.() -> Unit = { uriPattern = DeepLinkItem.MobileLevel3.toString() }
internal val accountDeepLink: NavDeepLinkDslBuilder.() -> Unit = { SQNavHostAccountOverviewDeepLink(this) }
internal val accountLoginDeepLink: NavDeepLinkDslBuilder.() -> Unit = OrderDeepLink
internal val inspirationDeepLink: NavDeepLinkDslBuilder.() -> Unit = ThemesTradingDeepLink
internal val quoteDetailDeepLink: NavDeepLinkDslBuilder.() -> Unit = { uriPattern = DeepLinkItem.QuoteDetail.toString() }
internal val newsContentDeepLink: NavDeepLinkDslBuilder.() -> Unit = { uriPattern = DeepLinkItem.NewsContent.toString() }
internal val maskDeepLink: NavDeepLinkDslBuilder.() -> Unit = { uriPattern = DeepLinkItem.TradingMask.toString() }
internal val twintDeepLink: NavDeepLinkDslBuilder.() -> Unit = TwintAuthenticationDeepLink

// Every argument of the main graph is an optional string: a value missing from the route arrives
// as null, and the screens convert the strings they read (booleans, enums, JSON lists).
internal val mobileLevel3DevicesArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val marketInitialTabArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val regulatoryAuthorityArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val needBiometricsAuthenticationArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val quoteDetailStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val searchMapStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val searchMapSearchTypeArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val searchMapSymbolArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsAlertsStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsAlertsStandaloneArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val priceAlertsStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val priceAlertsStandaloneArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsIdArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsStandaloneArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsQuoteNameArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val newsSectionArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val chartStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val chartPeriodArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val maskStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val maskOrderIdArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val maskTradeSourceArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val confirmationIsCryptoArgument: NavArgumentBuilder.() -> Unit = NullableArgument
internal val quoteTransactionsStockKeyArgument: NavArgumentBuilder.() -> Unit = NullableArgument
