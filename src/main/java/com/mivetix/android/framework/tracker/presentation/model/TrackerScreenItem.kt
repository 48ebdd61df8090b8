/*
 * Defines a fixed tree of analytics screen identifiers, each a singleton whose path string is
 * built at construction by prefixing the section names of enclosing classes, joined with " - ".
 * Each sealed parent constructor takes a nullable path. A non-null child path gets the parent's
 * prefix, while null makes the path just the section name, so the same constructors yield both
 * leaf and section-overview paths. Some intermediate sealed classes pass the path through
 * unchanged, so only the levels that call addSectionPrefix show up in the final string. Companion
 * extensions map list, news, watchlist and trade choices to these screens, and toEntity turns any
 * screen into a TrackerScreenEntity carrying only the path.
 */
package com.mivetix.android.framework.tracker.presentation.model

import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.domain.model.TrackerScreenEntity

/**
 * The constructor is private, so only the nested subclasses here can create screens, and each
 * object's path is fixed for its lifetime.
 */
sealed class TrackerScreenItem private constructor(val path: String) {

    /**
     * Only the path is carried into the entity. For example, Login yields an entity with path
     * "Login".
     */
    fun toEntity() = TrackerScreenEntity(
        path = path,
    )

    object Login : TrackerScreenItem("Login")
    object OTP : TrackerScreenItem("OTP")

    /**
     * Example: Cash passes "Cash", giving "Account - Cash". Overview passes null, giving just
     * "Account".
     */
    sealed class Account(path: String?) : TrackerScreenItem(path?.addSectionPrefix("Account") ?: "Account") {
        object ApplyForAPaymentCard : Account("Apply for a payment card")

        // Assets prefixes first and Account prefixes again, so Lending becomes "Assets - Lending"
        // and then "Account - Assets - Lending". Positions passes null, so Assets sends "Assets"
        // up and the path is "Account - Assets".
        sealed class Assets(path: String?) : Account(path?.addSectionPrefix("Assets") ?: "Assets") {
            object Lending : Assets("Lending")
            object Positions : Assets(null)
        }

        object BuyingPower : Account("Buying power")
        object Cash : Account("Cash")
        object Cryptocurrencies : Account("Cryptocurrencies")
        object Documents : Account("Documents")
        object EBanking : Account("eBanking")
        object History : Account("Account history")
        object LombardLoan : Account("Lombard loan")
        object MobileLevel3 : Account("Mobile Level 3")
        object OpenOrders : Account("Open orders")
        object Overview : Account(null)
        object Payments : Account("Payments")
        object RecommendationNumber : Account("Referral")
        object TradingCredits : Account("Trading credits")
        object Transactions : Account("Transactions")
    }

    object Fullquote : TrackerScreenItem("Fullquote")

    sealed class Inspiration(path: String?) : TrackerScreenItem(path?.addSectionPrefix("Inspiration") ?: "Inspiration") {

        /**
         * InvestmentInspiration adds no prefix, and its two nested objects extend Inspiration
         * directly rather than InvestmentInspiration. Questionnaire's path is therefore
         * "Inspiration - Investment inspiration form".
         */
        sealed class InvestmentInspiration(path: String?) : Inspiration(path) {
            object Questionnaire : Inspiration("Investment inspiration form")
            object Recommendations : Inspiration("Investment inspiration list")
        }

        /**
         * The same holds here: Detail extends Inspiration directly and its path is "Inspiration -
         * Themes trading details".
         */
        sealed class ThemesTrading(path: String?) : Inspiration(path) {
            object Detail : Inspiration("Themes trading details")
            object List : Inspiration("Themes trading")
        }

        object TrendRadar : Inspiration("Trend Radar")

    }

    sealed class Market(path: String?) : TrackerScreenItem(path?.addSectionPrefix("Market") ?: "Market") {

        /**
         * Alerts passes its path through, so Price becomes "Market - Price alert" with no "Alerts"
         * segment.
         */
        sealed class Alerts(path: String?) : Market(path) {
            object News : Alerts("News alert")
            object Price : Alerts("Price alert")
        }

        /**
         * Market.News adds its own prefix before Market's, so Agenda.Details resolves to "Market -
         * News - Agenda details". This class is distinct from the top-level News class, whose
         * paths lack the "Market - " part.
         */
        sealed class News(path: String?) : Market(path?.addSectionPrefix("News") ?: "News") {

            sealed class Agenda(path: String?) : News(path) {
                object Details : Agenda("Agenda details")
                object List : Agenda("Agenda")
            }

            sealed class DailyTopNews(path: String?) : News(path) {
                object Details : DailyTopNews("Daily top news details")
                object List : DailyTopNews("Daily top news")
            }

            /**
             * GlobalNews and its region classes add no segment, so US.Details is "Market - News -
             * US details". The region names appear only because each leaf path spells them out.
             */
            sealed class GlobalNews(path: String?) : News(path) {

                sealed class AsiaPacific(path: String?) : GlobalNews(path) {
                    object Details : AsiaPacific("Asia Pacific details")
                    object List : AsiaPacific("Asia Pacific")
                }

                sealed class Canada(path: String?) : GlobalNews(path) {
                    object Details : Canada("Canada details")
                    object List : Canada("Canada")
                }

                sealed class Euronext(path: String?) : GlobalNews(path) {
                    object Details : Euronext("Euronext details")
                    object List : Euronext("Euronext")
                }

                sealed class Germany(path: String?) : GlobalNews(path) {
                    object Details : Germany("Germany details")
                    object List : Germany("Germany")
                }

                sealed class Scandinavia(path: String?) : GlobalNews(path) {
                    object Details : Scandinavia("Scandinavia details")
                    object List : Scandinavia("Scandinavia")
                }

                sealed class Switzerland(path: String?) : GlobalNews(path) {
                    object Details : Switzerland("Switzerland details")
                    object List : Switzerland("Switzerland")
                }

                sealed class US(path: String?) : GlobalNews(path) {
                    object Details : US("US details")
                    object List : US("US")
                }

                sealed class UnitedKingdom(path: String?) : GlobalNews(path) {
                    object Details : UnitedKingdom("UK details")
                    object List : UnitedKingdom("UK")
                }

                sealed class WorldNews(path: String?) : GlobalNews(path) {
                    object Details : WorldNews("World news details")
                    object List : WorldNews("World news")
                }
            }

            sealed class LiveAnalysis(path: String?) : News(path) {
                object Details : LiveAnalysis("Live analysis details")
                object List : LiveAnalysis("Live analysis")
            }

            sealed class MarketRumors(path: String?) : News(path) {
                object Details : MarketRumors("Market rumors details")
                object List : MarketRumors("Market rumors")
            }

            sealed class MorningNews(path: String?) : News(path) {
                object Details : MorningNews("Morning news details")
                object List : MorningNews("Morning news")
            }

            sealed class Quote(path: String?) : News(path) {
                object Details : Quote("Quote details")
                object List : Quote("Quote")
            }

            /**
             * RelatedQuotes extends News directly, giving "Market - News - Related quotes".
             */
            object RelatedQuotes : News("Related quotes")
        }

        /**
         * Quotes adds nothing, so Indices is "Market - Indices" and Currencies.Converter is
         * "Market - Converter".
         */
        sealed class Quotes(path: String?) : Market(path) {

            /**
             * Components prefixes "Index" rather than its own name, so DAX becomes "Market - Index
             * - DAX". These objects are the results of toComponentsScreen.
             */
            sealed class Components(path: String?) : Quotes(path?.addSectionPrefix("Index") ?: "Index") {
                object AEX25 : Components("AEX 25")
                object ATX : Components("ATX")
                object BEL20 : Components("BEL 20")
                object CAC40 : Components("CAC 40")
                object DAX : Components("DAX")
                object DJEuroStoxx50 : Components("DJ Euro Stoxx 50")
                object DowJones : Components("Dow Jones")
                object HEX25 : Components("HEX 25")
                object KFX : Components("KFX")
                object Nasdaq : Components("Nasdaq")
                object OMX : Components("OMX")
                object PFFunds : Components("PF Funds")
                object SLI : Components("SLI")
                object SMI : Components("SMI")
                object SMIM : Components("SMIM")
                object SPI : Components("SPI")
            }

            /**
             * The path is "Market - Cryptocurrencies", which differs from Account.Cryptocurrencies
             * ("Account - Cryptocurrencies") and from the Trade cryptocurrency screens.
             */
            object Cryptocurrencies : Quotes("Cryptocurrencies")

            sealed class Currencies(path: String?) : Quotes(path) {
                object Converter : Currencies("Converter")
                object List : Currencies("Currencies")
            }

            object Indices : Quotes("Indices")

            /**
             * These objects are the results of toSharesScreen. For example, Movers resolves to
             * "Market - Movers".
             */
            sealed class Shares(path: String?) : Quotes(path) {
                object Movers : Shares("Movers")
                object BestTurnover : Shares("Best turnover")
                object BestVolume : Shares("Best volume")
            }
        }

        /**
         * Watchlist adds no segment, so Favorites is "Market - Favorites". toWatchlistScreen
         * returns only PersonalList and PersonalPage.
         */
        sealed class Watchlist(path: String?) : Market(path) {
            object Favorites : Watchlist("Favorites")
            object PersonalList : Watchlist("Personal list")
            object PersonalPage : Watchlist("Personal page")
        }
    }

    object Search : TrackerScreenItem("Search")

    /**
     * The default "News" applies only when a subclass passes no argument, which would give "News -
     * News". Every object here passes its own value, so Daily becomes "News - Daily top news"; a
     * null path still yields "News".
     */
    sealed class News(path: String? = "News") : TrackerScreenItem(path?.addSectionPrefix("News") ?: "News") {
        object Agenda : News("Agenda")
        object Analysis : News("Analysis")
        object Daily : News("Daily top news")
        object Global : News("Global news")
        object Morning : News("Morning news")
        object Rumors : News("Market rumors")
    }

    /**
     * Trade adds one segment and its groups add none. Securities.Mask is "Trade - Trade mask" and
     * Forex.Confirmation is "Trade - Forex trade confirmation".
     */
    sealed class Trade(path: String?) : TrackerScreenItem(path?.addSectionPrefix("Trade") ?: "Trade") {
        sealed class Cryptocurrencies(path: String?) : Trade(path) {
            object Confirmation : Cryptocurrencies("Cryptocurrencies trade confirmation")
            object Mask : Cryptocurrencies("Cryptocurrencies trade mask")
        }

        sealed class Forex(path: String?) : Trade(path) {
            object Confirmation : Forex("Forex trade confirmation")
            object Mask : Forex("Forex trade mask")
        }

        sealed class Securities(path: String?) : Trade(path) {
            object Confirmation : Securities("Trade confirmation")
            object Mask : Securities("Trade mask")
        }
    }

    /**
     * Profile prefixes "About", not "Profile", so TermsAndConditions resolves to "About - Legal".
     */
    sealed class Profile(path: String?) : TrackerScreenItem(path?.addSectionPrefix("About") ?: "About") {
        object AboutMivetix : Profile("Mivetix")
        object ContactCustomerCare : Profile("Contact")
        object ManageNotifications : Profile("Notifications")
        object PrivacyPolicy : Profile("Privacy Policy")
        object TermsAndConditions : Profile("Legal")
    }

    companion object {

        /**
         * Because this is a companion member, the superclass-constructor arguments above can call
         * it while no instance exists yet. Example: "Cash".addSectionPrefix("Account") gives
         * "Account - Cash".
         */
        private fun String.addSectionPrefix(section: String): String = "$section - $this"

        /**
         * Only the three mover-style list types map. Any other QuotesListTypeItem, including the
         * index types handled by toComponentsScreen, throws IllegalStateException through error.
         * Like the other extensions here, this needs the companion in scope at the call site.
         */
        fun QuotesListTypeItem.toSharesScreen(): Market.Quotes.Shares = when (this) {
            is QuotesListTypeItem.Movers -> Market.Quotes.Shares.Movers
            is QuotesListTypeItem.BestTurnover -> Market.Quotes.Shares.BestTurnover
            is QuotesListTypeItem.BestVolume -> Market.Quotes.Shares.BestVolume
            else -> error("Invalid quotes list type $this")
        }

        /**
         * Each index list type maps one-to-one to the Components object of the same name. A
         * QuotesListTypeItem with no branch here falls to else and throws at runtime rather than
         * failing compilation.
         */
        fun QuotesListTypeItem.toComponentsScreen(): Market.Quotes.Components = when (this) {
            is QuotesListTypeItem.AEX25 -> Market.Quotes.Components.AEX25
            is QuotesListTypeItem.ATX -> Market.Quotes.Components.ATX
            is QuotesListTypeItem.BEL20 -> Market.Quotes.Components.BEL20
            is QuotesListTypeItem.CAC40 -> Market.Quotes.Components.CAC40
            is QuotesListTypeItem.DAX -> Market.Quotes.Components.DAX
            is QuotesListTypeItem.DJEuroStoxx50 -> Market.Quotes.Components.DJEuroStoxx50
            is QuotesListTypeItem.DowJones -> Market.Quotes.Components.DowJones
            is QuotesListTypeItem.HEX25 -> Market.Quotes.Components.HEX25
            is QuotesListTypeItem.KFX -> Market.Quotes.Components.KFX
            is QuotesListTypeItem.Nasdaq -> Market.Quotes.Components.Nasdaq
            is QuotesListTypeItem.OMX -> Market.Quotes.Components.OMX
            is QuotesListTypeItem.PFFunds -> Market.Quotes.Components.PFFunds
            is QuotesListTypeItem.SLI -> Market.Quotes.Components.SLI
            is QuotesListTypeItem.SMI -> Market.Quotes.Components.SMI
            is QuotesListTypeItem.SMIM -> Market.Quotes.Components.SMIM
            is QuotesListTypeItem.SPI -> Market.Quotes.Components.SPI
            else -> error("Invalid quotes list type $this")
        }

        /**
         * There is no else branch, so the when must cover every NewsroomSectionItem value, and a
         * new value stops compilation until it is mapped. isDetail chooses Details over List.
         */
        fun NewsroomSectionItem.toNewsScreen(isDetail: Boolean): Market.News = when (this) {
            NewsroomSectionItem.LIVE_ANALYSIS -> getNewsScreen(Market.News.LiveAnalysis.List, Market.News.LiveAnalysis.Details, isDetail)
            NewsroomSectionItem.MORNING_NEWS -> getNewsScreen(Market.News.MorningNews.List, Market.News.MorningNews.Details, isDetail)
        }

        /**
         * region is read only for GLOBAL. With the default null, GLOBAL reaches the else in the
         * region overload and throws. Example: GLOBAL with US and isDetail true gives
         * GlobalNews.US.Details, whose path is "Market - News - US details".
         */
        fun NewsSectionItem.toNewsScreen(isDetail: Boolean, region: NewsRegionItem? = null): Market.News = when (this) {
            NewsSectionItem.AGENDA -> getNewsScreen(Market.News.Agenda.List, Market.News.Agenda.Details, isDetail)
            NewsSectionItem.DAILY_TOP_NEWS -> getNewsScreen(Market.News.DailyTopNews.List, Market.News.DailyTopNews.Details, isDetail)
            NewsSectionItem.GLOBAL -> getNewsScreen(isDetail, region)
            NewsSectionItem.MARKET_RUMORS -> getNewsScreen(Market.News.MarketRumors.List, Market.News.MarketRumors.Details, isDetail)
            NewsSectionItem.QUOTE -> getNewsScreen(Market.News.Quote.List, Market.News.Quote.Details, isDetail)
        }

        /**
         * This when is exhaustive over CustomListTypeEntity, and Watchlist.Favorites is never
         * returned here.
         */
        fun CustomListTypeEntity.toWatchlistScreen(): Market.Watchlist = when (this) {
            CustomListTypeEntity.PERSONAL_LIST -> Market.Watchlist.PersonalList
            CustomListTypeEntity.PERSONAL_PAGE -> Market.Watchlist.PersonalPage
        }

        /**
         * There are only two outcomes, and Forex.Confirmation is never returned. The declared
         * return type is Trade, so callers receive no narrower type.
         */
        fun getTradingConfirmationScreen(isCrypto: Boolean): Trade {
            return if (isCrypto) {
                Trade.Cryptocurrencies.Confirmation
            } else {
                Trade.Securities.Confirmation
            }
        }

        /**
         * This overload is told apart from the next one by its Boolean first parameter. A null
         * region or any unlisted region hits else and throws IllegalStateException naming the
         * region.
         */
        private fun getNewsScreen(
            isDetail: Boolean,
            region: NewsRegionItem? = null,
        ) = when (region) {
            NewsRegionItem.ASIA_PACIFIC -> getNewsScreen(Market.News.GlobalNews.AsiaPacific.List, Market.News.GlobalNews.AsiaPacific.Details, isDetail)
            NewsRegionItem.CANADA -> getNewsScreen(Market.News.GlobalNews.Canada.List, Market.News.GlobalNews.Canada.Details, isDetail)
            NewsRegionItem.EURONEXT -> getNewsScreen(Market.News.GlobalNews.Euronext.List, Market.News.GlobalNews.Euronext.Details, isDetail)
            NewsRegionItem.GERMANY -> getNewsScreen(Market.News.GlobalNews.Germany.List, Market.News.GlobalNews.Germany.Details, isDetail)
            NewsRegionItem.US -> getNewsScreen(Market.News.GlobalNews.US.List, Market.News.GlobalNews.US.Details, isDetail)
            NewsRegionItem.SCANDINAVIA -> getNewsScreen(Market.News.GlobalNews.Scandinavia.List, Market.News.GlobalNews.Scandinavia.Details, isDetail)
            NewsRegionItem.SWITZERLAND -> getNewsScreen(Market.News.GlobalNews.Switzerland.List, Market.News.GlobalNews.Switzerland.Details, isDetail)
            NewsRegionItem.UNITED_KINGDOM -> getNewsScreen(Market.News.GlobalNews.UnitedKingdom.List, Market.News.GlobalNews.UnitedKingdom.Details, isDetail)
            NewsRegionItem.WORLD_NEWS -> getNewsScreen(Market.News.GlobalNews.WorldNews.List, Market.News.GlobalNews.WorldNews.Details, isDetail)
            else -> error("Invalid region $region")
        }

        /**
         * Returns one of the two given screens unchanged. Callers pass the List object first and
         * the Details object second; swapping them would invert the choice.
         */
        private fun getNewsScreen(
            listScreen: Market.News,
            detailScreen: Market.News,
            isDetail: Boolean,
        ) = if (isDetail) detailScreen else listScreen
    }
}
