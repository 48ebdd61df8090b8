package velleZo.model

/**
 * Status code that handleLoginError treats as an M2 challenge.
 */
internal const val HTTP_CODE_M2_CHALLENGE = 442
