/*
 * Defines the Room database that holds cards, pending card operations, buying power and
 * transactions, and hands out one shared instance through getInstance. Schema export is off and
 * destructive migration is enabled. As a result, a version change without a matching migration
 * drops and recreates the tables, and the stored rows are lost.
 */
package com.mivetix.cards.data.datasource.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.mivetix.cards.data.datasource.local.database.dao.CardDao
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity

@Database(entities = [CardEntity::class, CardPendingOperationEntity::class, BuyingPowerEntity::class, CardTransactionEntity::class], version = 4, exportSchema = false)
abstract class CardDatabase : RoomDatabase() {
    abstract fun cardDao(): CardDao
    abstract fun transactionDao(): TransactionDao

    companion object {
        private const val DATABASE_NAME = "sq-cards-database"

        /**
         * Volatile makes a write to INSTANCE visible to other threads, so the unlocked first read
         * in getInstance sees a finished instance.
         */
        @Volatile
        private var INSTANCE: CardDatabase? = null

        fun getInstance(context: Context): CardDatabase {
            return INSTANCE ?: synchronized(this) {
                // Re-check inside the lock so concurrent callers share one instance
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Uses the application context, so the database does not keep the possibly short-lived
         * context passed to getInstance.
         */
        private fun buildDatabase(context: Context): CardDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                CardDatabase::class.java,
                DATABASE_NAME
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
