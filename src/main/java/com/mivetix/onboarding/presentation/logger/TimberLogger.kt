package com.mivetix.onboarding.presentation.logger

import timber.log.Timber

/**
 * The library's log output, through Timber. The message is only built when a tree is planted.
 */
object TimberLogger {

    fun d(message: () -> String) {
        if (Timber.treeCount > 0) Timber.d(message())
    }

    fun e(throwable: () -> Throwable) {
        if (Timber.treeCount > 0) Timber.e(throwable())
    }
}
