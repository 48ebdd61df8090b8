/*
 * Builds the navigation menu as one flat, ordered list of MenuItem rows: a search row, section
 * headers, entries, separators and a closing image row. getMenuItems with update set clears the
 * shared static list and appends each section builder's output in a fixed order; without update it
 * returns that same list untouched, which is empty until the first rebuild. Each builder computes
 * the flag passed for its rows from credentials (bank, premium, public), white-label settings,
 * preferences and, for contact, a Realm-backed mobile day check. addPersonalPage inserts extra
 * rows into the personal page section at an index recorded during the rebuild, so it has to run
 * after a rebuild, and its rows are dropped by the next one. getItemPosition searches the same
 * list by id.
 */
package com.mivetix.android.menu;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.R;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.manager.MobileDayManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class MenuItems {

    /**
     * Row and section ids; the constants below take every value from 1 to 74 exactly once, so
     * among built-in rows getItemPosition can match at most one. Item rows also carry the id of
     * their section as the argument after their own id.
     */
    public static final int ITEM_MOVERS = 32;
    public static final int ITEM_INDICES = 33;
    public static final int ITEM_CURRENCIES = 34;
    public static final int ITEM_CONVERTER = 35;
    public static final int ITEM_BEST_TURNOVER = 36;
    public static final int ITEM_BEST_VOLUME = 37;
    public static final int ITEM_NEWS_SW = 39;
    public static final int ITEM_NEWS_US = 40;
    public static final int ITEM_NEWS_GE = 41;
    public static final int ITEM_NEWS_FR = 42;
    public static final int ITEM_NEWS_SK = 43;
    public static final int ITEM_NEWS_ANY = 44;
    public static final int ITEM_NEWS_AGENDA = 45;
    public static final int ITEM_NEWS_RUMORS = 46;
    public static final int SECTION_PERSONAL_PAGE = 47;
    public static final int ITEM_FAVORITES = 48;
    public static final int ITEM_LOGO = 49;
    public static final int ITEM_TRADING_THEMES = 50;
    public static final int ITEM_NEWS_DAILY_TOP_NEWS = 52;
    public static final int ITEM_TREND_RADAR = 53;
    public static final int ITEM_EXPLORE_DATABASE = 59;
    public static final int ITEM_MAILBOX = 56;
    public static final int ITEM_NEWS_MORNING_NEWS = 57;
    public static final int ITEM_SLI = 20;
    public static final int ITEM_ATX = 21;
    public static final int ITEM_AEX_25 = 22;
    public static final int ITEM_BEL_20 = 23;
    public static final int ITEM_HEX_25 = 24;
    public static final int ITEM_KFX = 25;
    public static final int ITEM_OMX = 26;
    public static final int ITEM_MIVETIX_GO = 72;
    public static final int ITEM_NEWS_WEEKLY_MARKET_OUTLOOK = 70;
    public static final int ITEM_NEWS_LIVE_ANALYSIS = 71;
    public static final int ITEM_NEWS_DAILY_TECHNICAL_REPORT = 69;
    public static final int ITEM_NEWS_DAILY_MARKET_BRIEF = 68;
    public static final int SECTION_NEWSROOM = 67;
    public static final int ITEM_CRYPTO_CURRENCIES = 66;
    public static final int SECTION_DEBUG = 58;
    @Deprecated
    public static final int ITEM_EARLY_ADOPTER = 51;
    public static final int ITEM_MID = 4;
    public static final int ITEM_PRICE_ALERT = 10;
    public static final int ITEM_NEWS_ALERT = 11;
    public static final int SECTION_COMPONENTS = 12;
    public static final int ITEM_FEEDBACK = 28;
    public static final int ITEM_MOBILE_DAY = 61;
    @Deprecated
    public static final int ITEM_CONTACT = 54;
    public static final int ITEM_RATE_OUR_APP = 60;
    public static final int ITEM_SEARCH = 55;
    public static final int SECTION_CONTACT = 27;
    public static final int ITEM_WEBINARS = 30;
    public static final int ITEM_CUSTOMER_CARE = 29;
    public static final int SECTION_MARKET_QUOTES = 31;
    public static final int SECTION_ALERTS = 9;
    public static final int ITEM_LOGIN = 7;
    public static final int ITEM_LOGOUT = 8;
    public static final int ITEM_ACCOUNT_OVERVIEW = 6;
    public static final int SECTION_ACCOUNT = 5;
    public static final int SECTION_NEWS = 38;
    public static final int ITEM_WHATS_NEW = 2;
    public static final int ITEM_LEGAL = 3;
    public static final int SECTION_ABOUT = 1;
    public static final int ITEM_SMI = 13;
    public static final int ITEM_SPI = 14;
    public static final int ITEM_DAX = 15;
    public static final int ITEM_DOW_ONES = 16;
    public static final int ITEM_CAC_40 = 17;
    public static final int ITEM_DJ_EURO_STOXX_50 = 18;
    public static final int ITEM_SMIM = 19;
    public static final int SECTION_INVESTMENT_IDEAS = 73;
    public static final int ITEM_SMART_LEVEL_3 = 62;
    public static final int ITEM_FAST_TRADE = 63;

    public static final int ITEM_MIVETIX = 64;
    public static final int ITEM_PULSE = 65;
    public static final int ITEM_SURVEY = 74;

    /**
     * Shared by every caller: getMenuItems hands out this same instance, so a caller holding it
     * sees later rebuilds and personal page inserts.
     */
    @NonNull
    private static final List<MenuItem> items = new ArrayList<>();
    // Index at which the next personal page item is inserted (before the personal page separator)
    private static int personalPageInsertPosition;


    /**
     * Without a context the MID label is an empty string. The MID row's flag follows
     * Preferences.hasMid(), and the Mivetix Go row is flagged only for bank logins.
     */
    @NonNull
    private static List<MenuItem> buildAboutSection(@Nullable final Context context) {
        final boolean isLoggedInWithBankCredential = CredentialsHolder.getInstance().isBank();
        final String mid = context == null ? "" : context.getString(R.string.mid,
                Preferences.getInstance()
                        .getMid());

        return Arrays.asList(
                MenuItem.section(context, R.string.sq_about, SECTION_ABOUT, true, false),
                MenuItem.item(context, R.string.sq_app_name, R.drawable.ic_about_mivetix, ITEM_MIVETIX, SECTION_ABOUT, true, true, 0),
                MenuItem.item(context, R.string.sq_mivetix_go, R.drawable.ic_mivetix_go, ITEM_MIVETIX_GO, SECTION_ABOUT, isLoggedInWithBankCredential, true, 0),
                MenuItem.item(context, R.string.whats_new, R.drawable.ic_about_news, ITEM_WHATS_NEW, SECTION_ABOUT, true, true, 0),
                MenuItem.item(context, R.string.survey, R.drawable.ic_survey, ITEM_SURVEY, SECTION_ABOUT, true, true, 0),
                MenuItem.item(context, R.string.rate_our_app, R.drawable.ic_rate_our_app, ITEM_RATE_OUR_APP, SECTION_ABOUT, true, true, 0),
                MenuItem.item(context, R.string.legal, R.drawable.ic_about_legal, ITEM_LEGAL, SECTION_ABOUT, true, true, 0),
                MenuItem.item(mid, 0, ITEM_MID, SECTION_ABOUT, Preferences.getInstance().hasMid(), false, 0)
        );
    }

    /**
     * Header text depends on the login: a bank login with a non-empty client number gets the
     * formatted client number string, any other login gets the plain account string, and a null
     * context leaves it empty.
     */
    @NonNull
    private static List<MenuItem> buildAccountSection(@Nullable final Context context) {
        String account = "";

        final CredentialsHolder credentialsHolder = CredentialsHolder.getInstance();
        final boolean isLoggedInWithBankCredential = credentialsHolder.isBank();

        if (context != null) {
            final String clientNumber = credentialsHolder.getClient();

            if (isLoggedInWithBankCredential && !TextUtils.isEmpty(clientNumber)) {
                account = context.getString(R.string.client_number, clientNumber);
            } else {
                account = context.getString(R.string.account);
            }
        }

        // Uses the string overload of section so the header text computed above is passed as is.
        // Login is flagged only for non-bank credentials, while logout follows !isPublic(), so a
        // credential that is neither bank nor public flags both.
        return Arrays.asList(
                MenuItem.section(account, SECTION_ACCOUNT, true, false, ""),
                MenuItem.item(context, R.string.my_account, R.drawable.ic_account_overview, ITEM_ACCOUNT_OVERVIEW, SECTION_ACCOUNT, isLoggedInWithBankCredential, true, 0),
                MenuItem.item(context, R.string.sq_bitcoin, R.drawable.ic_bitcoin, ITEM_CRYPTO_CURRENCIES, SECTION_ACCOUNT, isLoggedInWithBankCredential, true, 0),
                MenuItem.item(context, R.string.sq_mailbox, R.drawable.ic_account_mailbox, ITEM_MAILBOX, SECTION_ACCOUNT, isLoggedInWithBankCredential && WhiteLabel.getInstance().mailbox, true, 0),
                MenuItem.item(context, R.string.smart_level3, R.drawable.ic_smart_level3, ITEM_SMART_LEVEL_3, SECTION_ACCOUNT, credentialsHolder.hasM2Hash() && WhiteLabel.getInstance().useSmartLevel3, true, 0),
                MenuItem.item(context, R.string.sq_fast_trade, R.drawable.ic_fast_trade, ITEM_FAST_TRADE, SECTION_ACCOUNT, isLoggedInWithBankCredential, true, 0),
                MenuItem.item(context, R.string.login, R.drawable.ic_account_login, ITEM_LOGIN, SECTION_ACCOUNT, !isLoggedInWithBankCredential, true, 0),
                MenuItem.item(context, R.string.logout, R.drawable.ic_account_logout, ITEM_LOGOUT, SECTION_ACCOUNT, !credentialsHolder.isPublic(), true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Yields no rows at all, header and separator included, unless the configured platform equals
     * "android" ignoring case, the user is premium and at least one alert type is enabled by white
     * label.
     */
    @NonNull
    private static List<MenuItem> buildAlertsSection(@Nullable final Context context) {
        List<MenuItem> subMenus = Collections.emptyList();
        if ("android".equalsIgnoreCase(Config.getInstance().platform) && CredentialsHolder.getInstance().isPremium()) {
            final boolean newsAlertsAvailable = WhiteLabel.getInstance().newsAlerts;
            final boolean priceAlertsAvailable = WhiteLabel.getInstance().priceAlerts;

            // Each alert row is then flagged by its own white-label setting, so with only price
            // alerts on, the news alert row still exists but with a false flag.
            if (newsAlertsAvailable || priceAlertsAvailable) {
                subMenus = Arrays.asList(
                        MenuItem.section(context, R.string.alerts, SECTION_ALERTS, true, false),
                        MenuItem.item(context, R.string.sq_price_alert, R.drawable.ic_alerts, ITEM_PRICE_ALERT, SECTION_ALERTS, priceAlertsAvailable, true, 0),
                        MenuItem.item(context, R.string.sq_news_alert, R.drawable.ic_alerts, ITEM_NEWS_ALERT, SECTION_ALERTS, newsAlertsAvailable, true, 0),
                        MenuItem.separator()
                );
            }
        }
        return subMenus;
    }

    /**
     * Fourteen index rows, each with a constant true flag, so this section's content never changes
     * with the login.
     */
    @NonNull
    private static List<MenuItem> buildComponentsSection(@Nullable final Context context) {
        return Arrays.asList(
                MenuItem.section(context, R.string.components, SECTION_COMPONENTS, true, true),
                MenuItem.item(context, R.string.sq_smi, R.drawable.ic_markets_quotes, ITEM_SMI, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_spi, R.drawable.ic_markets_quotes, ITEM_SPI, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_dax, R.drawable.ic_markets_quotes, ITEM_DAX, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_dow_jones, R.drawable.ic_markets_quotes, ITEM_DOW_ONES, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_cac_40, R.drawable.ic_markets_quotes, ITEM_CAC_40, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_dj_euro_stoxx_50, R.drawable.ic_markets_quotes, ITEM_DJ_EURO_STOXX_50, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_smim, R.drawable.ic_markets_quotes, ITEM_SMIM, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_sli, R.drawable.ic_markets_quotes, ITEM_SLI, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_atx, R.drawable.ic_markets_quotes, ITEM_ATX, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_aex_25, R.drawable.ic_markets_quotes, ITEM_AEX_25, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_bel_20, R.drawable.ic_markets_quotes, ITEM_BEL_20, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_hex_25, R.drawable.ic_markets_quotes, ITEM_HEX_25, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_kfx, R.drawable.ic_markets_quotes, ITEM_KFX, SECTION_COMPONENTS, true, true, 0),
                MenuItem.item(context, R.string.sq_omx, R.drawable.ic_markets_quotes, ITEM_OMX, SECTION_COMPONENTS, true, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * The mobile day check needs a context to open Realm; without one the mobile day row is simply
     * flagged false.
     */
    @NonNull
    private static List<MenuItem> buildContactSection(@Nullable final Context context) {
        boolean isMobileDayActive = false;
        if (context != null) {
            final Realm realm = Realm.getInstance(MobileDayManager.getRealmConfiguration(context));
            isMobileDayActive = new MobileDayManager(realm).isMobileDayActive();
            // Closed straight after the single read, since only the resulting boolean is kept.
            realm.close();
        }

        return Arrays.asList(
                MenuItem.section(context, R.string.contact, SECTION_CONTACT, true, false),
                MenuItem.item(context, R.string.sq_pulse, R.drawable.ic_sq_pulse_icon, ITEM_PULSE, SECTION_CONTACT, true, true, 0),
                MenuItem.item(context, R.string.feedback, R.drawable.sq_ic_edit, ITEM_FEEDBACK, SECTION_CONTACT, true, true, 0),
                MenuItem.item(context, R.string.customer_care, R.drawable.ic_chat, ITEM_CUSTOMER_CARE, SECTION_CONTACT, true, true, 0),
                MenuItem.item(context, R.string.mobile_day, R.drawable.ic_event, ITEM_MOBILE_DAY, SECTION_CONTACT, isMobileDayActive, true, 0),
                MenuItem.item(context, R.string.webinars, R.drawable.ic_contact_webinars, ITEM_WEBINARS, SECTION_CONTACT, true, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Always empty and ignores the context, so SECTION_DEBUG never appears in a list built here.
     */
    @NonNull
    private static List<MenuItem> buildDebugSection(@Nullable final Context context) {
        return Collections.emptyList();
    }

    /**
     * The trading themes row is the only row in this class given a non-zero last argument, the
     * count of new themes read from preferences. Trend radar is flagged for premium users only.
     */
    @NonNull
    private static List<MenuItem> buildInvestmentIdeas(@Nullable final Context context) {
        return Arrays.asList(
                MenuItem.section(context, R.string.investment_ideas, SECTION_INVESTMENT_IDEAS, true, true),
                MenuItem.item(context, R.string.sq_trading_themes, R.drawable.ic_markets_themes_trading, ITEM_TRADING_THEMES, SECTION_INVESTMENT_IDEAS, WhiteLabel.getInstance().themesTrading, true, Preferences.getInstance().getNewThemesTradingCount()),
                MenuItem.item(context, R.string.sq_trend_radar, R.drawable.ic_markets_quotes, ITEM_TREND_RADAR, SECTION_INVESTMENT_IDEAS, CredentialsHolder.getInstance().isPremium(), true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Fixed content: every row is flagged true whatever the login or configuration.
     */
    @NonNull
    private static List<MenuItem> buildMarketAndQuotesSection(@Nullable final Context context) {
        return Arrays.asList(
                MenuItem.section(context, R.string.market_and_quotes, SECTION_MARKET_QUOTES, true, true),
                MenuItem.item(context, R.string.sq_movers, R.drawable.ic_markets_movers, ITEM_MOVERS, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.item(context, R.string.sq_indices, R.drawable.ic_markets_indices, ITEM_INDICES, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.item(context, R.string.sq_currencies, R.drawable.ic_markets_currencies, ITEM_CURRENCIES, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.item(context, R.string.sq_currency_converter, R.drawable.sq_ic_change_currency, ITEM_CONVERTER, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.item(context, R.string.sq_best_turnover, R.drawable.ic_markets_quotes, ITEM_BEST_TURNOVER, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.item(context, R.string.sq_best_volume, R.drawable.ic_markets_quotes, ITEM_BEST_VOLUME, SECTION_MARKET_QUOTES, true, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * When the white-label newsroom setting is off the whole section is left out, separator
     * included, rather than kept with false flags.
     */
    @NonNull
    private static List<MenuItem> buildNewsRoomSection(@Nullable final Context context) {
        if (!WhiteLabel.getInstance().newsRoom) {
            return Collections.emptyList();
        }

        return Arrays.asList(
                MenuItem.section(context, R.string.sq_newsroom, SECTION_NEWSROOM, true, true),
                MenuItem.item(context, R.string.sq_live_analysis, R.drawable.ic_newsroom, ITEM_NEWS_LIVE_ANALYSIS, SECTION_NEWSROOM, true, true, 0),
                MenuItem.item(context, R.string.sq_market_morning_news, R.drawable.ic_newsroom, ITEM_NEWS_MORNING_NEWS, SECTION_NEWSROOM, true, true, 0),
                MenuItem.item(context, R.string.sq_daily_market_brief, R.drawable.ic_newsroom, ITEM_NEWS_DAILY_MARKET_BRIEF, SECTION_NEWSROOM, true, true, 0),
                MenuItem.item(context, R.string.sq_daily_technical_report, R.drawable.ic_newsroom, ITEM_NEWS_DAILY_TECHNICAL_REPORT, SECTION_NEWSROOM, true, true, 0),
                MenuItem.item(context, R.string.sq_weekly_market_outlook, R.drawable.ic_newsroom, ITEM_NEWS_WEEKLY_MARKET_OUTLOOK, SECTION_NEWSROOM, true, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Daily top news follows a white-label setting and rumors is flagged for premium users; the
     * other news rows are always flagged true.
     */
    @NonNull
    private static List<MenuItem> buildNewsSection(@Nullable final Context context) {
        final boolean isPremiumUser = CredentialsHolder.getInstance().isPremium();
        return Arrays.asList(
                MenuItem.section(context, R.string.sq_news, SECTION_NEWS, true, true),
                MenuItem.item(context, R.string.sq_market_daily_top_news, R.drawable.ic_news, ITEM_NEWS_DAILY_TOP_NEWS, SECTION_NEWS, WhiteLabel.getInstance().dailyTopNews, true, 0),
                MenuItem.item(context, R.string.sq_market_ch, R.drawable.ic_news, ITEM_NEWS_SW, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_us_long, R.drawable.ic_news, ITEM_NEWS_US, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_de, R.drawable.ic_news, ITEM_NEWS_GE, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_fr, R.drawable.ic_news, ITEM_NEWS_FR, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_sk, R.drawable.ic_news, ITEM_NEWS_SK, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_any, R.drawable.ic_news, ITEM_NEWS_ANY, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_agenda, R.drawable.ic_news, ITEM_NEWS_AGENDA, SECTION_NEWS, true, true, 0),
                MenuItem.item(context, R.string.sq_market_rumors, R.drawable.ic_news, ITEM_NEWS_RUMORS, SECTION_NEWS, isPremiumUser, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Premium decides both the header's second flag and its info text; non-premium users get
     * resource id 0 in place of the info string.
     */
    @NonNull
    private static List<MenuItem> buildPersonalPageSection(@Nullable final Context context) {
        final boolean isPremiumUser = CredentialsHolder.getInstance().isPremium();
        // The separator must stay last: getMenuItems records its index as the insert point, so
        // personal pages land between favorites and this separator.
        return Arrays.asList(
                MenuItem.section(context, R.string.personal_page, SECTION_PERSONAL_PAGE, true, isPremiumUser,
                        isPremiumUser ? R.string.personal_page_info : 0),
                MenuItem.item(context, R.string.sq_favorites, R.drawable.sq_ic_favorite, ITEM_FAVORITES, SECTION_PERSONAL_PAGE, true, true, 0),
                MenuItem.separator()
        );
    }

    /**
     * Always the first two rows of a rebuilt list.
     */
    @NonNull
    private static List<MenuItem> buildSearchSection(@Nullable final Context context) {
        return Arrays.asList(
                MenuItem.search(context, ITEM_SEARCH),
                MenuItem.separator()
        );
    }


    /**
     * Precondition: a rebuild has set personalPageInsertPosition; before any rebuild the field is
     * 0 and the row goes to the head of the list. The row uses the page's own identifier as its id
     * and the personal page section as its parent.
     */
    public static void addPersonalPage(final PersonalPage personalPage) {
        final MenuItem personalPageItem = MenuItem.item(personalPage.getName(),
                R.drawable.sq_ic_personal_pages,
                personalPage.getIdentifier(),
                SECTION_PERSONAL_PAGE,
                true, true, 0);
        personalPageItem.setData(personalPage);
        // With every account row present, the list holds search (2) + account (9) + personal page
        // (3) = 14 rows, so the insert point is 13, the separator. The first page goes to 13,
        // pushing the separator to 14 and the field to 14; the next page goes to 14, so pages keep
        // the order in which they were added.
        items.add(personalPageInsertPosition++, personalPageItem);
    }

    /**
     * Linear scan returning the first row whose id matches, or -1 when none does. Results are
     * indices into the shared list, so they shift after addPersonalPage or a rebuild.
     */
    public static int getItemPosition(final int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The context may be null; builders then fall back to empty texts and skip the mobile day
     * lookup, and MenuItem receives the null as well.
     */
    @NonNull
    public static List<MenuItem> getMenuItems(@Nullable final Context context, final boolean update) {
        if (update) {
            // Clearing first drops personal pages added earlier, so callers must add them again
            // after each rebuild.
            items.clear();
            items.addAll(MenuItems.buildSearchSection(context));
            items.addAll(MenuItems.buildAccountSection(context));
            items.addAll(MenuItems.buildPersonalPageSection(context));
            // Must be read right after the personal page section and before later sections are
            // appended; size minus one is the index of that section's trailing separator.
            personalPageInsertPosition = items.size() - 1;
            items.addAll(MenuItems.buildMarketAndQuotesSection(context));
            items.addAll(MenuItems.buildInvestmentIdeas(context));
            items.addAll(MenuItems.buildComponentsSection(context));
            items.addAll(MenuItems.buildNewsRoomSection(context));
            items.addAll(MenuItems.buildNewsSection(context));
            items.addAll(MenuItems.buildAlertsSection(context));
            items.addAll(MenuItems.buildContactSection(context));
            items.addAll(MenuItems.buildAboutSection(context));
            items.addAll(MenuItems.buildDebugSection(context));
            // The logo row closes the list. Personal page inserts always land before it, since
            // their index is kept inside the personal page section.
            items.add(MenuItem.image(context, R.string.sq_app_name, R.drawable.sq_powered_by, ITEM_LOGO, true));
        }
        return items;
    }
}
