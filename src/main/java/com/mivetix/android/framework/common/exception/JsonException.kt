package com.mivetix.android.framework.common.exception

/**
 * Error thrown when something goes wrong when reading a Json Data.
 *
 * @param message Additional description about the error
 * @param cause Root cause of the error (optional)
 */
class JsonException(message: String, cause: Exception? = null) :
    Exception(message, cause)
