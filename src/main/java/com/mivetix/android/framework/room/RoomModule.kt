package com.mivetix.android.framework.room

import android.content.Context
import androidx.room.Room
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.dsl.module

/**
 * The cache database, one per app. It only holds data that can be loaded again, so a schema
 * change without a migration starts it empty.
 */
val roomModule = module {
    single<MivetixDatabase> {
        Room.databaseBuilder(get<Context>(), MivetixDatabase::class.java, MivetixDatabase.NAME)
            .fallbackToDestructiveMigration()
            .build()
    }
}
