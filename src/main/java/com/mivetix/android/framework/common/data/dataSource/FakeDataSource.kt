package com.mivetix.android.framework.common.data.dataSource

/**
 * Marks a data source of the fake environment; it reads its data from JSON files on the class path (see loadJsonObject and loadJsonList).
 */
interface FakeDataSource
