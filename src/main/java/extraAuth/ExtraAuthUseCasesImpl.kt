package extraAuth

/**
 * 30 * 1000L = 30,000 ms, thirty seconds.
 */
private const val ASK_NEW_OTP_TIMEOUT_MS: Long = 30 * 1000L

/**
 * 7,000, presumably on the same millisecond scale.
 */
private const val DEFAULT_POLLING_INTERVAL: Long = 7 * 1000L
