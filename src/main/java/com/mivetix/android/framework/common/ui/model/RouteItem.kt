/*
 * Lists navigation destinations as singletons, each holding a path and an ordered list of
 * arguments. At construction, each object turns these into its route pattern through
 * RouteArgumentItem.pattern. routeWithParameters later fills that pattern through
 * RouteArgumentItem.fill, and toBottomBarEntity reads only the first segment of the path. Plain
 * nested objects such as Search, Account and Market only group destinations; only objects that
 * extend RouteItem have a route. The section constants in the companion feed both the paths and
 * the tab mapping.
 */
package com.mivetix.android.framework.common.ui.model

import com.mivetix.android.framework.common.domain.model.BottomBarEntity
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.EXCHANGE_AMOUNT
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.EXCHANGE_SIDE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.EXCHANGE_SOURCE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.EXCHANGE_TARGET
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.INITIAL_TAB
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.IS_CRYPTO
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.MOBILE_LEVEL_3_DEVICES
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.NEED_BIOMETRICS_AUTHENTICATION
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.NEWS_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.NEWS_REGION
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.ORDER_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.PERIOD
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.PRICE_ALERT_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.PROMOTION_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.PROMOTION_TITLE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.QUOTE_NAME
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.REGULATORY_AUTHORITY
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.REQUEST_PARAMS
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.SEARCH_TYPE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.SECTION
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.STANDALONE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.STOCK_KEY
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.SYMBOL
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.THEME_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.TRADE_SOURCE

/**
 * Navigation destinations of the app and of the tabs' nested nav hosts. [route] is the pattern a
 * destination is registered under: the path followed by its arguments as optional query
 * parameters ("quoteDetail?STOCK_KEY={STOCK_KEY}"). Navigating to [route] itself passes no
 * argument values; [routeWithParameters] fills them in.
 */
sealed class RouteItem(private val path: String, vararg arguments: RouteArgumentItem) {

    /**
     * Built once per object, with arguments in constructor order. Search.Derivative yields
     * "search/derivative?STOCK_KEY={STOCK_KEY}&SEARCH_TYPE={SEARCH_TYPE}&REQUEST_PARAMS={REQUEST_PARAMS}",
     * and an object without arguments yields its bare path.
     */
    val route: String = RouteArgumentItem.pattern(path, arguments)

    /**
     * Null values and arguments without a pair are left out of the query. A pair for an argument
     * this destination lacks has no placeholder to replace, so it changes nothing. If a key
     * repeats, the last pair wins, because toMap keeps the last. Example: QuoteDetail.Root with
     * STOCK_KEY to "a b" gives "quoteDetail?STOCK_KEY=a%20b". Encoding turns "}" into %7D, so a
     * filled value is never mistaken for an unfilled placeholder by fill's endsWith check.
     */
    fun routeWithParameters(vararg parameters: Pair<RouteArgumentItem, Any?>): String =
        RouteArgumentItem.fill(route, parameters.toMap())

    /**
     * The bottom bar section a destination belongs to, from the first segment of its path; null
     * for destinations outside the three sections.
     */
    fun toBottomBarEntity(): BottomBarEntity? = when (path.substringBefore('/')) {
        // Only the text before the first slash counts. "account/overview/cash" maps to ACCOUNT,
        // while "quoteDetail" has no slash, so the whole path is compared and gives null. The
        // query arguments are not involved, because path excludes them.
        ACCOUNT_SECTION -> BottomBarEntity.ACCOUNT
        INSPIRATION_SECTION -> BottomBarEntity.INSPIRATION
        MARKET_SECTION -> BottomBarEntity.MARKET
        else -> null
    }

    /**
     * Login's path is no section, so toBottomBarEntity gives null for it. routeWithParameters()
     * with no pairs yields just "login".
     */
    object Login : RouteItem("login", NEED_BIOMETRICS_AUTHENTICATION)

    /**
     * Search, like the other plain objects below, has no route of its own; only its nested objects
     * are destinations.
     */
    object Search {
        object History : RouteItem("search/history")
        object Main : RouteItem("search/main")
        /**
         * Any subset of Derivative's three arguments may be filled; the filled ones keep this
         * order in the query.
         */
        object Derivative : RouteItem("search/derivative", STOCK_KEY, SEARCH_TYPE, REQUEST_PARAMS)
    }

    object MobileLevel3 {
        /**
         * Root shares the path "mobileLevel3" with DeepLinkItem.MobileLevel3. No MobileLevel3
         * destination maps to a tab.
         */
        object Root : RouteItem("mobileLevel3")
        object TransferDialog : RouteItem("mobileLevel3/transfer", MOBILE_LEVEL_3_DEVICES)
        object ManualActivation : RouteItem("mobileLevel3/manualActivation")
        object StartTransfer : RouteItem("mobileLevel3/startTransfer")
    }

    object Account {
        /**
         * The path is the bare section name, so the route is "account" and maps to ACCOUNT.
         * BottomBarItem.ACCOUNT uses this object as its tab root.
         */
        object Root : RouteItem(ACCOUNT_SECTION)
        object Payments : RouteItem("$ACCOUNT_SECTION/payments")
        object Cards : RouteItem("$ACCOUNT_SECTION/cards")

        object Overview {
            /**
             * "account/overview" is the path of DeepLinkItem.AccountOverview without the scheme.
             */
            object Root : RouteItem("$ACCOUNT_SECTION/overview")
            object Cash : RouteItem("$ACCOUNT_SECTION/overview/cash")
            object Transactions : RouteItem("$ACCOUNT_SECTION/overview/transactions")
            object Orders : RouteItem("$ACCOUNT_SECTION/overview/orders")
            object Documents : RouteItem("$ACCOUNT_SECTION/overview/documents")
            object Offers : RouteItem("$ACCOUNT_SECTION/overview/offers")
            object CurrencyExchangeForm : RouteItem("$ACCOUNT_SECTION/overview/currencyExchangeForm")
            /**
             * Up to four exchange arguments can be filled. With only EXCHANGE_AMOUNT set to 100,
             * the result is "account/overview/currencyExchangeRate?EXCHANGE_AMOUNT=100", and the
             * other three are left out.
             */
            object CurrencyExchangeRate : RouteItem(
                "$ACCOUNT_SECTION/overview/currencyExchangeRate",
                EXCHANGE_AMOUNT,
                EXCHANGE_SIDE,
                EXCHANGE_SOURCE,
                EXCHANGE_TARGET,
            )
            object LombardLoanDisclaimer : RouteItem("$ACCOUNT_SECTION/overview/lombardLoanDisclaimer")

            object Assets {
                object Positions : RouteItem("$ACCOUNT_SECTION/overview/assets/positions")
                object Lending : RouteItem("$ACCOUNT_SECTION/overview/assets/lending")
            }

            object Cryptocurrencies {
                /**
                 * Unlike Assets, Cryptocurrencies has a Root destination of its own. Every path
                 * below it still maps to ACCOUNT.
                 */
                object Root : RouteItem("$ACCOUNT_SECTION/overview/cryptocurrencies")
                object Balance : RouteItem("$ACCOUNT_SECTION/overview/cryptocurrencies/balance")
                object Exchange : RouteItem("$ACCOUNT_SECTION/overview/cryptocurrencies/exchange")
                object Orders : RouteItem("$ACCOUNT_SECTION/overview/cryptocurrencies/orders")
                object Transactions : RouteItem("$ACCOUNT_SECTION/overview/cryptocurrencies/transactions")
            }
        }
    }

    object Inspiration {
        /**
         * The route is "inspiration", the root of the INSPIRATION tab.
         */
        object Root : RouteItem(INSPIRATION_SECTION)
        object ThemesTrading : RouteItem("$INSPIRATION_SECTION/themesTrading")
        /**
         * With THEME_ID set to an id, routeWithParameters gives
         * "inspiration/themeTradingDetail?THEME_ID=" followed by the encoded id.
         */
        object ThemeTradingDetail : RouteItem("$INSPIRATION_SECTION/themeTradingDetail", THEME_ID)
        object TrendRadar : RouteItem("$INSPIRATION_SECTION/trendRadar")

        object InvestmentInspiration {
            object Root : RouteItem("$INSPIRATION_SECTION/investmentInspiration")
            object Questionnaire : RouteItem("$INSPIRATION_SECTION/investmentInspiration/questionnaire")
            object Recommendations : RouteItem("$INSPIRATION_SECTION/investmentInspiration/recommendations")
        }

        object PFPromotions {
            object Root : RouteItem("$INSPIRATION_SECTION/pfPromotions")
            /**
             * A title containing spaces or "&" is percent-encoded, so it cannot split the query
             * into extra parameters.
             */
            object Detail : RouteItem("$INSPIRATION_SECTION/pfPromotions/detail", PROMOTION_ID, PROMOTION_TITLE)
        }
    }

    object Market {
        /**
         * Serves both as the MARKET tab root and as rootItem, and takes INITIAL_TAB.
         * routeWithParameters() with no pairs gives plain "market", while route keeps the
         * placeholder.
         */
        object Root : RouteItem(MARKET_SECTION, INITIAL_TAB)

        object Alerts {
            object Root : RouteItem("$MARKET_SECTION/alerts")

            object NewsAlerts {
                object List : RouteItem("$MARKET_SECTION/alerts/newsAlerts")
                /**
                 * Both Create routes take STOCK_KEY and STANDALONE in that order, unlike
                 * PriceAlerts.Edit, which takes PRICE_ALERT_ID.
                 */
                object Create : RouteItem("$MARKET_SECTION/alerts/newsAlerts/create", STOCK_KEY, STANDALONE)
            }

            object PriceAlerts {
                object List : RouteItem("$MARKET_SECTION/alerts/priceAlerts")
                object Create : RouteItem("$MARKET_SECTION/alerts/priceAlerts/create", STOCK_KEY, STANDALONE)
                object Edit : RouteItem("$MARKET_SECTION/alerts/priceAlerts/edit", PRICE_ALERT_ID)
            }
        }

        /**
         * Each news category below pairs a List with a Content route that takes NEWS_ID; only
         * GlobalNews.Content also takes NEWS_REGION.
         */
        object News {
            object Root : RouteItem("$MARKET_SECTION/news")

            object Agenda {
                object List : RouteItem("$MARKET_SECTION/news/agenda")
                object Content : RouteItem("$MARKET_SECTION/news/agenda/content", NEWS_ID)
            }

            object DailyTopNews {
                object List : RouteItem("$MARKET_SECTION/news/dailyTopNews")
                object Content : RouteItem("$MARKET_SECTION/news/dailyTopNews/content", NEWS_ID)
            }

            object GlobalNews {
                object List : RouteItem("$MARKET_SECTION/news/globalNews")
                /**
                 * With NEWS_ID set to 7 and NEWS_REGION set to null, the result is
                 * "market/news/globalNews/content?NEWS_ID=7".
                 */
                object Content : RouteItem("$MARKET_SECTION/news/globalNews/content", NEWS_ID, NEWS_REGION)
            }

            object LiveAnalysis {
                object List : RouteItem("$MARKET_SECTION/news/liveAnalysis")
                object Content : RouteItem("$MARKET_SECTION/news/liveAnalysis/content", NEWS_ID)
            }

            object MarketRumors {
                object List : RouteItem("$MARKET_SECTION/news/marketRumors")
                object Content : RouteItem("$MARKET_SECTION/news/marketRumors/content", NEWS_ID)
            }

            object MorningNews {
                object List : RouteItem("$MARKET_SECTION/news/morningNews")
                object Content : RouteItem("$MARKET_SECTION/news/morningNews/content", NEWS_ID)
            }
        }

        object Quotes {
            /**
             * Quotes and Watchlists destinations take no arguments, so route and
             * routeWithParameters() give the same string.
             */
            object Root : RouteItem("$MARKET_SECTION/quotes")
            object Shares : RouteItem("$MARKET_SECTION/quotes/shares")
            object Indices : RouteItem("$MARKET_SECTION/quotes/indices")
            object Currencies : RouteItem("$MARKET_SECTION/quotes/currencies")
            object Crypto : RouteItem("$MARKET_SECTION/quotes/crypto")
            object Components : RouteItem("$MARKET_SECTION/quotes/components")
        }

        object Watchlists {
            object Root : RouteItem("$MARKET_SECTION/watchlists")
            object Favorites : RouteItem("$MARKET_SECTION/watchlists/favorites")
            object PersonalPages : RouteItem("$MARKET_SECTION/watchlists/personalPages")
            object PersonalLists : RouteItem("$MARKET_SECTION/watchlists/personalLists")
        }
    }

    object Profile {
        /**
         * Profile paths start with "profile", which is not a section, so toBottomBarEntity gives
         * null for each of them.
         */
        object Root : RouteItem("profile")
        object GlobalCommunications : RouteItem("profile/globalCommunications")
        object AboutMivetix : RouteItem("profile/aboutMivetix")
        object Contact : RouteItem("profile/contact")
        object Notifications : RouteItem("profile/notifications")
        object SwitchAccount : RouteItem("profile/switchAccount")
        object SwitchTheme : RouteItem("profile/switchTheme")
        object TermsAndConditions : RouteItem("profile/termsAndConditions")

        object RegulatoryAuthority {
            object Root : RouteItem("profile/regulatoryAuthority")
            /**
             * Entity takes REGULATORY_AUTHORITY. The Root of this group is the route
             * SQFrameworkViewModel picks for RouteEntity.REGULATORY_AUTHORITY.
             */
            object Entity : RouteItem("profile/regulatoryAuthority/entity", REGULATORY_AUTHORITY)
        }

        object ConsentManagement {
            object Root : RouteItem("profile/consentManagement")
            object Settings : RouteItem("profile/consentManagement/settings")
        }
    }

    object QuoteDetail {
        object Root : RouteItem("quoteDetail", STOCK_KEY)
        object SearchMap : RouteItem("quoteDetail/searchMap", STOCK_KEY, SEARCH_TYPE, SYMBOL)
    }

    /**
     * Mirrors the path of DeepLinkItem.NewsContent and its four arguments, in the same order.
     */
    object NewsContent : RouteItem("newsContent", NEWS_ID, STANDALONE, QUOTE_NAME, SECTION)

    /**
     * Filling only PERIOD gives "fullscreenChart?PERIOD=" followed by the value; the unfilled
     * STOCK_KEY is dropped.
     */
    object FullscreenChart : RouteItem("fullscreenChart", STOCK_KEY, PERIOD)

    object ChartSettings : RouteItem("chartSettings")

    object Trading {
        /**
         * Matches DeepLinkItem.TradingMask in path and argument order.
         */
        object Mask : RouteItem("trading/mask", STOCK_KEY, ORDER_ID, TRADE_SOURCE)
        /**
         * fill writes the value's toString, so true becomes "trading/confirmation?IS_CRYPTO=true".
         */
        object Confirmation : RouteItem("trading/confirmation", IS_CRYPTO)
    }

    /**
     * SQFrameworkViewModel picks this route for RouteEntity.WHATS_NEW.
     */
    object WhatsNew : RouteItem("whatsNew")

    object QuoteTransactions : RouteItem("quoteTransactions", STOCK_KEY)

    object Twint : RouteItem("twint")

    companion object {
        /**
         * These three strings drive both the paths and toBottomBarEntity. DeepLinkItem writes its
         * "account/..." paths out literally, so renaming ACCOUNT_SECTION changes these routes but
         * not those deep links.
         */
        private const val ACCOUNT_SECTION = "account"
        private const val INSPIRATION_SECTION = "inspiration"
        private const val MARKET_SECTION = "market"

        /**
         * The root screen of the main graph: the market tab, which is also the fallback route.
         */
        val rootItem: RouteItem get() = Market.Root
    }
}
