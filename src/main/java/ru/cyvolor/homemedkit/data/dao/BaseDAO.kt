/*
 * Insert, delete and update shared by every DAO interface here; the single insert returns the new
 * row id.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface BaseDAO<T> {
    @Insert
    suspend fun insert(item: T): Long

    @Insert
    suspend fun insert(items: Iterable<T>)

    @Delete
    suspend fun delete(item: T)

    @Update
    suspend fun update(item: T)
}
