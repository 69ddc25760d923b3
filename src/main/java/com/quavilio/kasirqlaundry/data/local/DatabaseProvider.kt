/*
 * Caches the AppDatabase singleton in a second field: the first call delegates to
 * AppDatabase.getDatabase, and later calls return the cached reference.
 */
package com.quavilio.kasirqlaundry.data.local

import android.content.Context

object DatabaseProvider {

    private var instance: AppDatabase? = null

    fun getDatabase(context: Context): AppDatabase {
        return instance ?: synchronized(this) {
            AppDatabase.getDatabase(context).also {
                instance = it
            }
        }
    }
}
