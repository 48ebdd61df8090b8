package com.mivetix.android.framework.common.exception

/**
 * Error used when a remote (or mocked) call returns a successful response (e.g. 200) that must
 * still be treated as an error.
 */
class SuccessfulRemoteResponseException : Exception()
