package com.mivetix.android.framework.common.ui.model

import android.net.Uri

/**
 * Navigation arguments; the entry name is the argument name, written as {NAME} in route and deep
 * link patterns.
 */
enum class RouteArgumentItem {
    STOCK_KEY,
    SEARCH_TYPE,
    REQUEST_PARAMS,
    SYMBOL,
    THEME_ID,
    REGULATORY_AUTHORITY,
    TRADE_SOURCE,
    ORDER_ID,
    IS_CRYPTO,
    EXCHANGE_AMOUNT,
    EXCHANGE_SIDE,
    EXCHANGE_SOURCE,
    EXCHANGE_TARGET,
    MOBILE_LEVEL_3_DEVICES,
    INITIAL_TAB,
    NEED_BIOMETRICS_AUTHENTICATION,
    STANDALONE,
    NEWS_ID,
    NEWS_REGION,
    QUOTE_NAME,
    SECTION,
    PERIOD,
    PROMOTION_ID,
    PROMOTION_TITLE,
    PRICE_ALERT_ID;

    val placeholder: String get() = "{$name}"

    companion object {

        /**
         * Appends the arguments to the path as optional query parameters: "path?A={A}&B={B}".
         */
        internal fun pattern(path: String, arguments: Array<out RouteArgumentItem>): String =
            if (arguments.isEmpty()) path
            else arguments.joinToString(separator = "&", prefix = "$path?") { "${it.name}=${it.placeholder}" }

        /**
         * Puts the URL-encoded string form of each non-null value in place of its placeholder and
         * leaves out the parameters given no value (the navigation library would pass a string
         * argument's placeholder on as its value), so that they arrive as null.
         */
        internal fun fill(pattern: String, values: Map<RouteArgumentItem, *>): String {
            val filled = values.entries.fold(pattern) { result, (argument, value) ->
                if (value == null) result else result.replace(argument.placeholder, Uri.encode(value.toString()))
            }
            val given = filled.substringAfter('?', "").split('&').filter { it.isNotEmpty() && !it.endsWith('}') }
            return if (given.isEmpty()) filled.substringBefore('?') else given.joinToString("&", "${filled.substringBefore('?')}?")
        }
    }
}
