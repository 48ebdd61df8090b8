package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.MILLISECONDS_IN_SECOND
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.helper.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

const val FLOW_STATE_EXPIRATION_MS = 5000L

// region UiState

/**
 * Converts a cold [Flow] to a hot [StateFlow] representing the given value as a [UiState].
 */
public fun <T> Flow<T>.asUiState(scope: CoroutineScope): StateFlow<UiState<T>> =
    MutableStateFlow<UiState<T>>(UiState.Loading).also { uiStateFlow ->
        scope.launch {
            // The StateFlow already holds Loading before this coroutine is dispatched, so early
            // subscribers see Loading.
            onStart {
                    uiStateFlow.value = UiState.Loading
                }
                .catch {
                    // After an error the upstream is not collected again, so the state stays Error
                    // until a new flow is built.
                    uiStateFlow.value = UiState.Error(it.toException())
                }
                .collect { uiStateFlow.value = UiState.Success(it) }
        }
    }

/**
 * Converts a cold [Flow] to a cold [Flow] representing the given value as a [UiState].
 */
public fun <T> Flow<T>.asUiState(loadingOnStart: Boolean = true): Flow<UiState<T>> =
    map<T, UiState<T>> { UiState.Success(it) }
        .onStart { if (loadingOnStart) emit(UiState.Loading) }
        .catch { emit(UiState.Error(it.toException())) }

/**
 * Processes a possible error to the given [action].
 *
 * This [Flow] is not affected by the error.
 */
public inline fun <T> Flow<UiState<T>>.onFailure(
    crossinline action: (Exception) -> Unit,
): Flow<UiState<T>> = onEach { if (it is UiState.Error) action(it.exception) }

/**
 * Processes a possible error to the given [action].
 *
 * This [StateFlow] is not affected by the error.
 */
public inline fun <T> StateFlow<UiState<T>>.onFailure(
    crossinline action: (Exception) -> Unit,
): StateFlow<UiState<T>> = apply {
    // This checks only the value held at call time, so errors set later never reach the action.
    val state = value
    if (state is UiState.Error) action(state.exception)
}

/**
 * Converts a cold [Flow] emitting [Result] to a cold [Flow] representing the given value as a [UiState].
 */
public fun <T> Flow<Result<T>>.asUiStateResult(loadingOnStart: Boolean = true): Flow<UiState<T>> =
    transform<Result<T>, UiState<T>> { result ->
        result.fold(
            onSuccess = { emit(UiState.Success(it)) },
            onFailure = { emit(UiState.Error(it.toException())) },
        )
    }
        .onStart { if (loadingOnStart) emit(UiState.Loading) }

// endregion

// region Result

/**
 * Converts a cold [Flow] to a cold [Flow] representing the given value as a [Result].
 */
public fun <T> Flow<T>.mapToResult(): Flow<Result<T>> =
    map { Result.success(it) }.catch { emit(Result.failure(it)) }

/**
 * Converts a cold [Flow] emitting [Result] to a cold [Flow] representing the given value as a [Result].
 */
public fun <T> Flow<Result<T>>.mapResultToResult(): Flow<Result<T>> = catch { emit(Result.failure(it)) }

/**
 * Processes a successful value to the given [action].
 *
 * This [Flow] is not affected by the error.
 */
public inline fun <T : Any> Flow<Result<T>>.onEachResult(crossinline action: suspend (T) -> Unit): Flow<Result<T>> =
    onEach { result -> result.onSuccess { action(it) } }

// endregion

// region Combine transform latest

private inline fun <reified T, R> combineTransformLatest(
    vararg flows: Flow<T>,
    noinline transform: suspend FlowCollector<R>.(Array<T>) -> Unit,
): Flow<R> = combine(*flows) { it }.transformLatest(transform)

/**
 * Nothing is emitted until every flow has emitted once. A new value from any flow cancels the
 * transform still running. Values are cast in argument order.
 */
public fun <T1, T2, R> Flow<T1>.combineTransformLatest(
    flow2: Flow<T2>,
    transform: suspend FlowCollector<R>.(T1, T2) -> Unit,
): Flow<R> = combineTransformLatest<Any?, R>(this, flow2) { values ->
    @Suppress("UNCHECKED_CAST")
    transform(values[0] as T1, values[1] as T2)
}

public fun <T1, T2, T3, R> combineTransformLatest(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend FlowCollector<R>.(T1, T2, T3) -> Unit,
): Flow<R> = combineTransformLatest<Any?, R>(flow, flow2, flow3) { values ->
    @Suppress("UNCHECKED_CAST")
    transform(values[0] as T1, values[1] as T2, values[2] as T3)
}

public fun <T1, T2, T3, T4, R> combineTransformLatest(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    transform: suspend FlowCollector<R>.(T1, T2, T3, T4) -> Unit,
): Flow<R> = combineTransformLatest<Any?, R>(flow, flow2, flow3, flow4) { values ->
    @Suppress("UNCHECKED_CAST")
    transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4)
}

// endregion

// region Lists

public fun <T, R> Flow<List<T>>.mapList(transform: suspend (T) -> R): Flow<List<R>> =
    map { list -> list.map { transform(it) } }

/**
 * One failing element throws out of the flow; see mapListCatchingResult for a version that yields
 * a failure instead.
 */
public inline fun <T, R> Flow<Result<List<T>>>.mapListResult(crossinline transform: suspend (T) -> R): Flow<Result<List<R>>> =
    mapResult { list -> list.map { transform(it) } }

public inline fun <T, R : Any> Flow<Result<List<T>>>.mapListCatchingResult(crossinline transform: suspend (T) -> R): Flow<Result<List<R>>> =
    mapResultCatching { list -> list.map { transform(it) } }

// endregion

// region Misc.

/**
 * Repeatedly collects this cold [Flow] as [Result]s, waiting [delayMs] between two collections.
 */
public fun <T> Flow<T>.asAutoRefreshingResult(
    delayMs: Long = Config.getInstance().autoRefreshInterval,
): Flow<Result<T>> = flow {
    // This never completes on its own and stops only when the collector is cancelled. Upstream
    // errors become failure Results, so the loop keeps going. The delay starts only after the
    // upstream completes, so a source that never completes is never refreshed.
    while (true) {
        emitAll(mapToResult())
        delay(delayMs)
    }
}

/**
 * Repeatedly collects this cold [Flow] emitting [Result], waiting [delayMs] between two collections.
 */
public fun <T> Flow<Result<T>>.asAutoRefreshingResultResult(
    delayMs: Long = Config.getInstance().autoRefreshInterval,
): Flow<Result<T>> = flow {
    // A thrown upstream error becomes a failure Result instead of ending the loop, and refreshing
    // continues after the delay.
    while (true) {
        emitAll(mapResultToResult())
        delay(delayMs)
    }
}

/**
 * Counts down from [from] each time that the current [Flow] emits a successful value.
 *
 * @param [onEach] Maps the remaining count and the current value to the emitted value.
 */
public inline fun <T, R : Any> Flow<Result<T>>.countdown(
    crossinline from: (T) -> Long,
    crossinline onEach: (Long, T) -> R,
): Flow<Result<R>> = transformLatest { result ->
    val failure = result.exceptionOrNull()

    // Because this uses transformLatest, a new upstream Result cancels a running countdown and
    // starts again from its value.
    emitAll(
        if (failure == null) {
            val value = result.getOrThrow()
            val fromValue = from(value)

            // A zero or negative start throws IllegalArgumentException out of the flow itself
            // rather than becoming a failure Result, so collection ends.
            require(fromValue > 0) { "'from' must be strictly greater than 0" }

            flow {
                // Counting from 3 emits 3, 2, 1 and 0, which is four values over about three
                // seconds.
                for (remaining in fromValue downTo 0L) {
                    emit(onEach(remaining, value))
                    // There is no wait after the final 0, so the countdown completes as soon as it
                    // reaches zero.
                    if (remaining > 0L) delay(MILLISECONDS_IN_SECOND)
                }
            }.mapToResult()
        } else flowOf(Result.failure(failure)),
    )
}

/**
 * Processes a possible error to the given [action].
 *
 * This [Flow] is not affected by the error.
 */
public inline fun <T : Any> Flow<Result<T>>.onFailureResult(crossinline action: (Throwable) -> Unit): Flow<Result<T>> =
    map { result -> result.onFailure { action(it) } }

/**
 * Exceptions thrown by the transform escape the flow instead of becoming a failure Result.
 */
public inline fun <T : Any, R : Any> Flow<Result<T>>.mapResult(crossinline transform: suspend (T) -> R): Flow<Result<R>> =
    map { result -> result.map { transform(it) } }

/**
 * Exceptions thrown by the transform are turned into a failure Result, so the flow keeps running.
 */
public inline fun <T : Any, R : Any> Flow<Result<T>>.mapResultCatching(crossinline transform: suspend (T) -> R): Flow<Result<R>> =
    map { result -> result.mapCatching { transform(it) } }

/**
 * Failures always pass through, and the predicate only sees successful values.
 */
public inline fun <T : Any> Flow<Result<T>>.filterResult(crossinline predicate: (T) -> Boolean): Flow<Result<T>> =
    filter { result -> result.fold(onSuccess = { predicate(it) }, onFailure = { true }) }

public inline fun <T : Any, R : Any> Flow<Result<T>>.flatMapLatestResult(
    crossinline transform: suspend (T) -> Flow<R>,
): Flow<Result<R>> = transformLatest { result ->
    val failure = result.exceptionOrNull()

    // A failure is forwarded once, and a new upstream Result cancels any inner flow still being
    // collected.
    if (failure != null) {
        emitAll(flowOf(Result.failure(failure)))
    } else {
        // Errors from the inner flow become failure Results instead of ending the outer flow.
        emitAll(transform(result.getOrThrow()).mapToResult())
    }
}

public inline fun <T : Any, R : Any> Flow<Event<T>>.mapEvent(
    crossinline transform: (T) -> R,
): Flow<Event<R>> =
    map { event ->
        Event(transform(event.peekContent()))
    }

// endregion
