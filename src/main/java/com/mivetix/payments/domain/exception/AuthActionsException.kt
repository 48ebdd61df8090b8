package com.mivetix.payments.domain.exception

/**
 * The backend asks for extra authentication (HTTP 480); actions are the ids to solve.
 */
class AuthActionsException(val actions: List<String>) : Exception()
