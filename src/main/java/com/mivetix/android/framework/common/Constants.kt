/*
 * Holds shared string, numeric, HTTP and header constants used across the app.
 */
package com.mivetix.android.framework.common

const val CHARSET_UTF8 = "UTF-8"

const val EMPTY_STRING = ""
const val COMMA_CHARACTER = ","
const val COLON = ":"
const val OPEN_PARENTHESIS_CHARACTER = "("
const val CLOSE_PARENTHESIS_CHARACTER = ")"
const val EQUALS_CHARACTER = "="
const val MINUS_CHARACTER = "-"
const val AMPERSAND_CHARACTER = "&"
const val QUESTION_MARK = "?"
const val UNDERSCORE_CHARACTER = "_"
const val HASHTAG_CHARACTER = "#"
const val HTML_NEW_LINE = "<br />"
const val SPACE = " "
const val NEW_LINE = "\n"
const val PERCENT = "%"
const val DOLLAR = "$"

const val APP_ID_YUH = "com.yuh" // Id of the Yuh flavor.
const val APP_ID_FOREX = "com.mivetix.mobiletrader.android.wl.acm" // Id of the Forex flavor.

/**
 * Zero marks that no room id has been assigned.
 */
const val ROOM_ID_NOT_SET = 0
/**
 * Matches the -1 that indexOf and indexOfFirst return when nothing matches.
 */
const val INDEX_ITEM_NOT_FOUND = -1

/**
 * Put in front of an image file name to choose the medium-size variant.
 */
const val IMAGE_SIZE_PREFIX_MEDIUM = "m_"
/**
 * The image file name goes directly after the file= query parameter.
 */
const val IMAGE_BASE_URL = "https://www.broker.example/web-news-section/ImageFileServlet?file="

/**
 * Drawn once for each hidden character of a masked password.
 */
const val PASSWORD_CHARACTER = '⬤'

/**
 * A stock key splits on this separator into exactly STOCK_KEY_COMPONENTS_COUNT parts, for example
 * "a_b_c" gives 3.
 */
const val STOCK_KEY_COMPONENTS_SEPARATOR = '_'
const val STOCK_KEY_COMPONENTS_COUNT = 3
const val PATH_SEPARATOR = '/'

/**
 * An ISIN is always 12 characters long under ISO 6166.
 */
const val ISIN_MAX_SIZE = 12

// HTTP schemes
const val HTTP_SCHEME = "http"

// HTTP codes
const val HTTP_CODE_OK = 200
const val HTTP_CODE_NO_CONTENT = 204
const val HTTP_CODE_MOVED_TEMPORARILY = 302
const val HTTP_CODE_BAD_REQUEST = 400
const val HTTP_CODE_UNAUTHORIZED = 401
const val HTTP_CODE_FORBIDDEN = 403
const val HTTP_CODE_NOT_FOUND = 404
const val HTTP_CODE_METHOD_NOT_ALLOWED = 405
const val HTTP_CODE_GONE = 410
const val HTTP_CODE_SERVER_ERROR = 500

// Custom HTTP codes
const val HTTP_CODE_ACCOUNT_OPENING = 450
const val HTTP_CODE_CHANGE_PASSWORD = 451
const val HTTP_CODE_MISSING_L3 = 443
const val HTTP_CODE_LOGOUT = 440
const val HTTP_CODE_HANDLE_M2_CHALLENGE = 444
const val HTTP_CODE_REGENERATE_M2_CHALLENGE = 442
const val HTTP_CODE_EXTRA_AUTH_REQUIRED = 480

/**
 * Multiply seconds by this to get milliseconds, for example 5 gives 5000L.
 */
const val MILLISECONDS_IN_SECOND = 1000L

/**
 * The %s placeholder takes an application id through String.format.
 */
const val URI_PLAY_STORE = "market://details?id=%s"
/**
 * The %s placeholder takes the phone number.
 */
const val URI_PHONE = "tel:%s"

const val AUTHORIZATION_HEADER = "Authorization"
const val USER_AGENT_HEADER = "User-Agent"
const val AUTOREFRESH_HEADER = "X-SQ-Autorefresh"
const val M2H_HEADER = "x-sq-m2h"
const val VALIDATED_ACTION_HEADER = "x-validated-action-id"
const val MID_HEADER = "x-device-id"
const val DEVICE_MODEL_HEADER = "x-device-model"
const val DEVICE_NAME_HEADER = "x-device-name"
const val DEVICE_TYPE_HEADER = "x-device-type"
const val OS_VERSION_HEADER = "x-os-version"
const val APP_VERSION_HEADER = "x-app-version"
const val SCREEN_HEIGHT_HEADER = "x-window-height"
const val SCREEN_WIDTH_HEADER = "x-window-width"
/**
 * Unlike the other header constants this is a full "Name: value" line, not a bare header name.
 */
const val HEADER_FORM_URLENCODED = "Content-Type: application/x-www-form-urlencoded;charset=UTF-8"
