package com.mivetix.android.framework.common.data.dataSource

/**
 * Marks a data source backed by the Room database (see saveValues).
 */
interface RoomDataSource
