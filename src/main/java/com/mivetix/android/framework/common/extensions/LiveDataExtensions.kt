package com.mivetix.android.framework.common.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.mivetix.android.framework.common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Runs the flow built by [block] while the LiveData is observed: Loading first, then Success for
 * each value, or Error when the flow throws.
 */
fun <T> createLiveData(block: suspend () -> Flow<T>): LiveData<Resource<T>> = liveData {
    emit(Resource.Loading)
    try {
        block().collect { emit(Resource.Success(it)) }
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) {
        emit(Resource.Error(throwable.toException()))
    }
}

/**
 * Same as [createLiveData] for flows of [Result]: a failure becomes Error without ending the flow.
 */
fun <T> createLiveDataResult(block: suspend () -> Flow<Result<T>>): LiveData<Resource<T>> = liveData {
    emit(Resource.Loading)
    try {
        block().collect { result ->
            result.fold(
                onSuccess = { emit(Resource.Success(it)) },
                onFailure = { emit(Resource.Error(it.toException())) },
            )
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) {
        emit(Resource.Error(throwable.toException()))
    }
}

/**
 * Passes every value to [observer], Loading included, and stops observing after the first
 * Success or Error.
 */
fun <T> LiveData<Resource<T>>.observeResourceOnce(owner: LifecycleOwner, observer: Observer<Resource<T>>) {
    observe(owner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            observer.onChanged(value)
            if (value !is Resource.Loading) {
                removeObserver(this)
            }
        }
    })
}
