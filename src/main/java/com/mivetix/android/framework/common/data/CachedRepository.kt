package com.mivetix.android.framework.common.data

/**
 * Marks a repository that serves data from a local cache and refreshes it from the network
 * (see loadData and loadDataResult).
 */
interface CachedRepository
