/*
 * Lets a FakeDataSource serve canned data from classpath resources. Each loader reads the file as
 * text on the IO dispatcher, parses it with Services.gson on the Default dispatcher, and emits it
 * once from a cold Flow. The Result variants pipe that flow through mapToResult, while the
 * deprecated ones emit the bare value. simulateDelay and randomResult add random latency and
 * random success or failure.
 */
package com.mivetix.android.framework.common.extensions

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.network.Services
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Exclusive upper bound for simulateDelay, so default waits fall between 0 and 1999 ms.
 */
private const val DEFAULT_MAX_FAKE_DELAY = 2000L

@Deprecated(
    message = "Use loadJsonObject to wrap response with Result",
    replaceWith = ReplaceWith(
        "loadJsonObjectResult(filename = filename)",
        "com.mivetix.android.framework.common.extensions.loadJsonObjectResult"
    )
)
inline fun <reified T : Any> FakeDataSource.loadJsonObject(filename: String): Flow<T> = flow {
	val json = loadFileAsJsonString(filename)
	val data: T = withContext(Dispatchers.Default) {
		Services.gson.fromJson(json, T::class.java)
	}
	emit(data)
}

inline fun <reified T : Any> FakeDataSource.loadJsonObjectResult(filename: String): Flow<Result<T>> = flow {
	val json = loadFileAsJsonString(filename)
	val data: T = withContext(Dispatchers.Default) {
		Services.gson.fromJson(json, T::class.java)
	}
	emit(data)
}.mapToResult()

@Deprecated(
	message = "Use loadJsonListResult to wrap response with Result",
	replaceWith = ReplaceWith(
		"loadJsonListResult(filename = filename)",
		"com.mivetix.android.framework.common.extensions.loadJsonListResult"
	)
)
inline fun <reified T : Any> FakeDataSource.loadJsonList(filename: String): Flow<List<T>> = flow {
	val json = loadFileAsJsonString(filename)
	val data: List<T> = withContext(Dispatchers.Default) {
		// The list type is built at runtime from T's class. For example, T = User yields the Gson
		// type List<User>.
		Services.gson.fromJson(json, TypeToken.getParameterized(List::class.java, T::class.java).type)
	}
	emit(data)
}

inline fun <reified T : Any> FakeDataSource.loadJsonListResult(filename: String): Flow<Result<List<T>>> = flow {
	val json = loadFileAsJsonString(filename)
	val data: List<T> = withContext(Dispatchers.Default) {
		Services.gson.fromJson(json, TypeToken.getParameterized(List::class.java, T::class.java).type)
	}
	emit(data)
}.mapToResult()

/**
 * Reads the whole resource as text. A missing resource or a null class loader gives null here,
 * which ends in JsonException.
 */
suspend fun FakeDataSource.loadFileAsJsonString(filename: String): String {
	val json = withContext(Dispatchers.IO) {
		this::class.java.classLoader?.getResourceAsStream(filename)?.bufferedReader()?.use {
			it.readText()
		}
	}
	return json ?: throw JsonException("Unable to parse file $filename")
}

/**
 * maxDelayMs must be positive, because Random.nextLong throws IllegalArgumentException for zero or
 * less.
 */
suspend fun FakeDataSource.simulateDelay(maxDelayMs: Long = DEFAULT_MAX_FAKE_DELAY) {
	delay(Random.nextLong(maxDelayMs))
}

fun <T> FakeDataSource.randomResult(
	successValue: T,
	errorValue: Exception = IllegalArgumentException("test"),
	emitSuccessOnly: Boolean = false
): Result<T> = when {
	// When emitSuccessOnly true always success
	emitSuccessOnly -> Result.success(successValue)
	// Otherwise a fair coin picks success or errorValue, roughly half each.
	Random.nextBoolean() -> Result.success(successValue)
	else -> Result.failure(errorValue)
}
