/*
 * Supplies the fixed strings that name stored settings and flags, grouped by feature: login and
 * app settings, chart defaults, discreet-authentication fields, disclaimer acceptance, per-list
 * quote sorting, widget, consent, assets and lending display. The object has no behavior and only
 * exposes constants. Most entries are complete keys, while the ones ending in an underscore are
 * prefixes that a caller completes with a suffix. Because each is a const val, the string is
 * inlined into every caller at compile time. Renaming a constant is harmless, but changing its
 * string makes anything saved under the old string unreachable through the new one.
 */
package com.mivetix.android.framework.common.preferences

object PreferencesKeys {

    /**
     * These four values use lowercase snake case while many later ones are uppercase; string keys
     * compare exactly, so "secure_iv" and "SECURE_IV" would be two separate entries, and the
     * existing case of every value must be kept.
     */
    const val SECURE_IV: String = "secure_iv"
    const val SECURE_APP_KEY: String = "secure_app_key"
    const val STANDARD_IV: String = "standard_iv"
    const val STANDARD_APP_KEY: String = "standard_app_key"

    // Login & Settings related preferences
    const val IS_LOGGED_IN: String = "connected"
    /**
     * The stored value "LAUNCH" does not follow the constant name, just as IS_LOGGED_IN maps to
     * "connected", so searches in saved data must use the value rather than the name.
     */
    const val APP_CONFIG: String = "LAUNCH"
    const val SID: String = "SID"
    const val MID: String = "MID"
    const val SHOW_WHATS_NEW: String = "show_whats_new"
    const val THEME: String = "THEME"
    const val NEWS_LANGUAGES: String = "NEWS_LANGS"
    const val NEWS_REGION: String = "NEWS_REGION"
    const val CHART_TYPE: String = "chart_type"
    /**
     * Nine period keys follow, one per chart range from intraday to all, each value being
     * chart_period_frequency_ plus the range, so every range holds its own independent entry.
     */
    const val CHART_PERIOD_FREQUENCY_INTRADAY: String = "chart_period_frequency_intraday"
    const val CHART_PERIOD_FREQUENCY_ONE_WEEK: String = "chart_period_frequency_one_week"
    const val CHART_PERIOD_FREQUENCY_ONE_MONTH: String = "chart_period_frequency_one_month"
    const val CHART_PERIOD_FREQUENCY_THREE_MONTHS: String = "chart_period_frequency_three_months"
    const val CHART_PERIOD_FREQUENCY_SIX_MONTHS: String = "chart_period_frequency_six_months"
    const val CHART_PERIOD_FREQUENCY_YEAR_TO_DATE: String = "chart_period_frequency_year_to_date"
    const val CHART_PERIOD_FREQUENCY_ONE_YEAR: String = "chart_period_frequency_one_year"
    const val CHART_PERIOD_FREQUENCY_FIVE_YEARS: String = "chart_period_frequency_five_years"
    const val CHART_PERIOD_FREQUENCY_ALL: String = "chart_period_frequency_all"
    const val CHART_INDICATOR: String = "chart_indicator"
    const val CHART_OVERLAY: String = "chart_overlay"
    /**
     * Unlike its neighbours this value lacks the chart_ prefix, so a search for chart_ in stored
     * data misses it; the String type is inferred from the literal.
     */
    const val CHART_INTRADAY_DISPLAY = "intraday_display"
    /**
     * The indicator keys below all start with chart_indicator_ and write the indicator out in full
     * in the value, so their strings are much longer than the constant names; only the strings
     * need to stay stable.
     */
    const val CHART_MACD_COMPUTATION_PERIOD_LONG: String =
        "chart_indicator_moving_average_convergence_divergence_computation_period_long"
    const val CHART_MACD_COMPUTATION_PERIOD_SHORT: String =
        "chart_indicator_moving_average_convergence_divergence_computation_period_short"
    const val CHART_MACD_SIGNAL_COMPUTATION_PERIOD: String =
        "chart_indicator_moving_average_convergence_divergence_signal_computation_period"
    const val CHART_MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT: String =
        "chart_indicator_moving_average_computation_period_short"
    const val CHART_MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM: String =
        "chart_indicator_moving_average_computation_period_medium"
    const val CHART_MOVING_AVERAGE_COMPUTATION_PERIOD_LONG: String =
        "chart_indicator_moving_average_computation_period_long"
    const val CHART_EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT: String =
        "chart_indicator_exponential_moving_average_computation_period_short"
    const val CHART_EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM: String =
        "chart_indicator_exponential_moving_average_computation_period_medium"
    const val CHART_EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_LONG: String =
        "chart_indicator_exponential_moving_average_computation_period_long"
    const val CHART_BOLLINGER_BANDS_COMPUTATION_PERIOD: String =
        "chart_indicator_bollinger_bands_computation_period"
    const val CHART_BOLLINGER_BANDS_STANDARD_DEVIATION_MULTIPLIER: String =
        "chart_indicator_bollinger_bands_standard_deviation_multiplier"
    const val DAILY_TOP_NEWS_LANGUAGES: String = "DAILY_TOP_NEWS_LANG"
    const val MARKET_RUMORS_LANGUAGES: String = "MARKET_RUMORS_LANG"
    const val RESCUE_MODE_LAST_MESSAGE_SHOWN_TIME: String = "RESCUE_MODE_LAST_MESSAGE_SHOWN_TIME"
    const val LAST_VERSION: String = "LAST_VERSION"
    const val ADVISORY_IS_ELIGIBLE: String = "ADVISORY_IS_ELIGIBLE"

    // Discreet Authentication related preferences
    const val FIELD_LOGIN_PERSISTENCE_TYPE: String = "login_persistence_type"
    /**
     * Most values in this group start with secret_, but client_role_type, new_qualified_investor,
     * is_account_opening and the two onboarding_ keys do not, so any handling that selects entries
     * by the secret_ prefix leaves those five untouched.
     */
    const val FIELD_M2: String = "secret_m2"
    const val FIELD_M2_HASH: String = "secret_m2_hash"
    const val FIELD_USERNAME: String = "secret_username"
    const val FIELD_CLIENT: String = "secret_client"
    const val FIELD_PASSWORD: String = "secret_password"
    const val FIELD_CLIENT_ROLE_TYPE: String = "client_role_type"
    /**
     * The value starts with new_ although the constant name does not, so the entry exists only
     * under new_qualified_investor.
     */
    const val FIELD_QUALIFIED_INVESTOR: String =
        "new_qualified_investor"
    const val FIELD_IS_ACCOUNT_OPENING = "is_account_opening"
    const val ONBOARDING_CREDENTIALS_USERNAME = "onboarding_account_opening_username"
    const val ONBOARDING_CREDENTIALS_PASSWORD = "onboarding_account_opening_password"

    // Terms and conditions related preferences
    /**
     * A prefix for the uuid of a disclaimer, used to store a user flag indicating that he has
     * already accepted the related disclaimer.
     */
    const val TERMS_AND_CONDITIONS: String = "ACCEPTED_DISCLAIMER_"

    // Quote lists related preferences
    const val QUOTES_LIST_SORTING_METHOD_SMI: String = "QUOTES_LIST_SORTING_METHOD_SMI"
    /**
     * Each sorting key serves one quote list, and its value repeats the constant name exactly; a
     * new list needs its own constant here, because this object builds no key from a list name at
     * run time.
     */
    const val QUOTES_LIST_SORTING_METHOD_SMIM: String =
        "QUOTES_LIST_SORTING_METHOD_SMIM"
    const val QUOTES_LIST_SORTING_METHOD_SLI: String = "QUOTES_LIST_SORTING_METHOD_SLI"
    const val QUOTES_LIST_SORTING_METHOD_SPI: String = "QUOTES_LIST_SORTING_METHOD_SPI"
    const val QUOTES_LIST_SORTING_METHOD_DAX: String = "QUOTES_LIST_SORTING_METHOD_DAX"
    const val QUOTES_LIST_SORTING_METHOD_CAC40: String =
        "QUOTES_LIST_SORTING_METHOD_CAC40"
    const val QUOTES_LIST_SORTING_METHOD_BEL20: String =
        "QUOTES_LIST_SORTING_METHOD_BEL20"
    const val QUOTES_LIST_SORTING_METHOD_OMX: String = "QUOTES_LIST_SORTING_METHOD_OMX"
    const val QUOTES_LIST_SORTING_METHOD_AEX25: String =
        "QUOTES_LIST_SORTING_METHOD_AEX25"
    const val QUOTES_LIST_SORTING_METHOD_FAVORITES: String =
        "QUOTES_LIST_SORTING_METHOD_FAVORITES"
    const val QUOTES_LIST_SORTING_METHOD_PF_FUNDS: String =
        "QUOTES_LIST_SORTING_METHOD_PF_FUNDS"
    const val QUOTES_LIST_SORTING_METHOD_INDICES: String =
        "QUOTES_LIST_SORTING_METHOD_INDICES"
    const val QUOTES_LIST_SORTING_METHOD_CURRENCIES: String =
        "QUOTES_LIST_SORTING_METHOD_CURRENCIES"
    const val QUOTES_LIST_SORTING_METHOD_CRYPTOCURRENCIES: String =
        "QUOTES_LIST_SORTING_METHOD_CRYPTOCURRENCIES"
    const val QUOTES_LIST_SORTING_METHOD_KFX: String = "QUOTES_LIST_SORTING_METHOD_KFX"
    const val QUOTES_LIST_SORTING_METHOD_HEX25: String =
        "QUOTES_LIST_SORTING_METHOD_HEX25"
    const val QUOTES_LIST_SORTING_METHOD_ATX: String = "QUOTES_LIST_SORTING_METHOD_ATX"
    const val QUOTES_LIST_SORTING_METHOD_DOW_JONES: String =
        "QUOTES_LIST_SORTING_METHOD_DOW_JONES"
    const val QUOTES_LIST_SORTING_METHOD_NASDAQ: String =
        "QUOTES_LIST_SORTING_METHOD_NASDAQ"
    const val QUOTES_LIST_SORTING_METHOD_DJ_EURO_STOXX50: String =
        "QUOTES_LIST_SORTING_METHOD_DJ_EURO_STOXX50"
    const val QUOTES_LIST_SORTING_METHOD_PERSONAL_PAGE: String =
        "QUOTES_LIST_SORTING_METHOD_PERSONAL_PAGE"
    const val QUOTES_LIST_SORTING_METHOD_PERSONAL_LIST: String =
        "QUOTES_LIST_SORTING_METHOD_PERSONAL_LIST"

    /**
     * The user defined ordered list of stocks to display in the Widget
     */
    const val WIDGET_STOCK_KEYS: String = "WIDGET_KEYS_"

    /**
     * The display mode of the Widget
     */
    const val WIDGET_DISPLAY_MODE: String = "WIDGET_DISPLAY_"

    /**
     * The refresh interval of the Widget
     */
    const val WIDGET_REFRESH_INTERVAL: String = "WIDGET_INTERVAL_"
    /**
     * The three widget prefixes above, like ACCEPTED_DISCLAIMER_, end in an underscore and are
     * completed with a suffix, for example "WIDGET_KEYS_" plus 7 gives "WIDGET_KEYS_7"; a full key
     * added to this object must not begin with one of these prefixes, or it could equal a
     * completed one.
     */
    const val QUOTES_LIST_MARKET: String = "QUOTES_LIST_MARKET"
    /**
     * The stored value mentions a cryptocurrency currency filter while the constant is named
     * QUOTES_LIST_FILTER, so searches in saved data must use the value.
     */
    const val QUOTES_LIST_FILTER: String = "CRYPTOCURRENCIES_CURRENCY_FILTER"
    const val LAST_BANK_REQUEST_TIME: String = "LAST_BANK_REQUEST_TIME"
    const val SHOW_MOBILE_LEVEL_3_ACTIVATED: String =
        "SHOW_MOBILE_LEVEL_3_ACTIVATED"

    /**
     * Timestamp of the last rating prompt request
     */
    const val RATING_PROMPT_LAST_REQUEST_TIMESTAMP: String =
        "RATING_PROMPT_LAST_REQUEST_TIMESTAMP"
    const val SEARCH_TYPE: String = "SEARCH_TYPE"

    /**
     * Gdpr certification preferences
     */
    const val CONSENT_MANAGEMENT_ALLOWED_TRACKING: String = "consent_management_allowed_tracking"
    /**
     * The date has its own key separate from the tracking flag above, so the two are written and
     * read independently and either one can be present without the other.
     */
    const val CONSENT_MANAGEMENT_ALLOWED_TRACKING_DATE: String = "consent_management_allowed_tracking_date"

    /**
     * Assets preferences
     */
    const val ASSETS_DISPLAY: String = "ASSETS_DISPLAY"
    const val ASSETS_SORT: String = "ASSETS_SORT"
    const val LAST_PERSONAL_PAGE: String = "LAST_PERSONAL_PAGE"
    const val LAST_PERSONAL_LIST: String = "LAST_PERSONAL_LIST"
    /**
     * This value is lowercase between uppercase neighbours; as with all keys here, its exact case
     * is part of the key.
     */
    const val LAST_KYCL2_DATE: String = "last_kycl2_date"
    const val REGULATORY_AUTHORITY: String = "regulatory_authority"
    /**
     * The value is the generic "SORTING_STRATEGY", with nothing naming themes or trading, so no
     * other sorting setting may reuse that string without sharing the same stored entry.
     */
    const val THEMES_TRADING_SORTING_STRATEGY: String = "SORTING_STRATEGY"
    const val FAVORITES_STOCK_KEYS: String = "favorites_stock_keys"

    /**
     * Variation mode of products in native watchlist
     */
    const val PRODUCT_VARIATION_MODE: String = "VARIATION_DISPLAY_MODE"

    /**
     * Display mode of Lending Dashboard
     */
    const val LENDING_DISPLAY: String = "LENDING_DISPLAY"

    /**
     * Sorting field and order of Lending Dashboard
     */
    const val LENDING_SORTING: String = "LENDING_SORTING"
}
