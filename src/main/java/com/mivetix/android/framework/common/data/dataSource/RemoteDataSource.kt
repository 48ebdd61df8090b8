package com.mivetix.android.framework.common.data.dataSource

/**
 * Marks a data source that calls the backend (see apiCall and apiCallResult).
 */
interface RemoteDataSource
