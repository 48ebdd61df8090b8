// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object Tasks {
    /**
     * Play services runs listeners added without an executor on the main thread instead.
     */
    private val CALLING_THREAD = Executor { it.run() }

    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = CompletedTask(result, null)

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = CompletedTask(null, exception)

    /**
     * Returns the result of a successful task; a failed one throws ExecutionException with its
     * exception as the cause.
     */
    @JvmStatic
    fun <TResult> await(task: Task<TResult>): TResult {
        // Play services throws IllegalStateException if await is called on the main thread, but
        // there is no such check here.
        task.exception?.let { throw ExecutionException(it) }
        return task.result
    }

    private class CompletedTask<TResult>(
        private val value: TResult?,
        override val exception: Exception?,
    ) : Task<TResult>() {
        override val isComplete: Boolean = true
        override val isSuccessful: Boolean = exception == null

        @Suppress("UNCHECKED_CAST")
        override val result: TResult
            get() {
                // Play services throws RuntimeExecutionException here, not a plain
                // RuntimeException.
                exception?.let { throw RuntimeException(it) }
                return value as TResult
            }

        override fun addOnSuccessListener(listener: OnSuccessListener<in TResult>) =
            addOnSuccessListener(CALLING_THREAD, listener)

        override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TResult>): Task<TResult> {
            if (isSuccessful) executor.execute { listener.onSuccess(result) }
            return this
        }

        override fun addOnFailureListener(listener: OnFailureListener) =
            addOnFailureListener(CALLING_THREAD, listener)

        override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<TResult> {
            exception?.let { executor.execute { listener.onFailure(it) } }
            return this
        }

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>) =
            addOnCompleteListener(CALLING_THREAD, listener)

        override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
            executor.execute { listener.onComplete(this) }
            return this
        }
    }
}
