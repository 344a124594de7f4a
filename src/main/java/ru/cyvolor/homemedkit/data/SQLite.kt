package ru.cyvolor.homemedkit.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The call form the open delegate uses for androidx.sqlite's execSQL extension. */
internal object SQLite {
    /**
     * Forwards the SQL unchanged; any failure of execSQL reaches the caller.
     */
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
