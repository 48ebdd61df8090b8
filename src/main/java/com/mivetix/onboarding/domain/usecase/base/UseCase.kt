package com.mivetix.onboarding.domain.usecase.base

import org.koin.core.context.GlobalContext

/**
 * Base class for use cases; logs when a run starts, emits and completes.
 * The logger is taken from Koin's root scope when Koin is started.
 */
abstract class UseCase<in Params, out Result> {

    /**
     * Kotlin's lazy caches even a null result, so if Koin is not started at first access, logging
     * stays off for this instance.
     */
    private val logger: Logger? by lazy {
        GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.get<Logger>()
    }

    suspend operator fun invoke(params: Params): Result {
        try {
            logger?.log { "$USE_CASE_PREFIX ${this::class.java.simpleName} starts" }
            return run(params).also {
                logger?.log { "$USE_CASE_PREFIX ${this::class.java.simpleName} emits $this" }
                logger?.log { "$USE_CASE_PREFIX ${this::class.java.simpleName} completes" }
            }
        } catch (e: Exception) {
            val errorMessage = "$USE_CASE_PREFIX ${this::class.java.simpleName} error $e"
            // Rethrown unchanged, including CancellationException, so callers and coroutine
            // cancellation see the original exception.
            throw e
        }
    }

    protected abstract suspend fun run(param: Params): Result

    companion object {
        private const val USE_CASE_PREFIX = "UseCase"
    }
}
