/*
 * Models the error body the backend returns: a code, a message and an optional nested details
 * object. A Moshi adapter reads it, and findExceptionByCode compares code against the string
 * values held in the companion constants.
 */
package com.mivetix.cards.data.datasource.remote.model.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorMessageDto(
  val code: String? = null,
  val message: String? = null,
  val details: FieldIssue? = null
) {

  companion object {
    const val INVALID_SESSION = "INVALID_SESSION"
    const val GATEWAY_SERVER_ERROR = "GATEWAY_SERVER_ERROR"
    const val REQUESTED_ACTION_FAILED = "REQUESTED_ACTION_FAILED"
    const val CARD_ACTIVATION_FAILED = "CARD_ACTIVATION_FAILED"
    /**
     * Matching uses the string value, which differs from the constant's name here and for
     * WEAK_PIN_CODE.
     */
    const val ILLEGAL_CARD_STATUS = "ILLEGAL_CARDS_STATUS"
    const val UNSUPPORTED_API_VERSION = "UNSUPPORTED_API_VERSION"

    const val CASH_INSUFFICIENT = "CASH_INSUFFICIENT"
    const val BUYING_POWER_INSUFFICIENT = "BUYING_POWER_INSUFFICIENT"

    const val EXECUTION_ATTEMPTS_EXCEEDED = "EXECUTION_ATTEMPTS_EXCEEDED"

    const val TOP_UP_ON_HOLD = "TOP_UP_ON_HOLD"
    const val LIMIT_UPDATE_ON_HOLD = "LIMIT_UPDATE_ON_HOLD"

    const val CARD_ACTIVATION_ATTEMPTS_EXCEEDED = "CARD_ACTIVATION_ATTEMPTS_EXCEEDED"
    const val CARD_PIN_CODE_UPDATE_FAILED = "CARD_PIN_CODE_UPDATE_FAILED"
    const val WEAK_PIN_CODE = "PIN_IS_WEAK"
  }

  /**
   * Every field is nullable and defaults to null, so a missing key leaves it null.
   */
  @JsonClass(generateAdapter = true)
  data class FieldIssue(
    val remainingNumberOfAttempts: Int? = null,
    val translatedMessage: String? = null
  )
}
