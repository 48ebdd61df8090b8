package com.mivetix.payments.domain.exception

/**
 * A login error already passed to the host's login handler.
 */
class HandledLoginException(val isRegenerateM2Exception: Boolean) : Exception()
