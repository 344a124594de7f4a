package ru.cyvolor.homemedkit.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class MedicineDatabase_AutoMigration_32_33_Impl : Migration {
  /**
   * Handles only 32 to 33; MIGRATIONS carry the database on to 35.
   */
  constructor() : super(32, 33)

  // Version 33 added packageOpenedDate; its default gives -1 to the rows already stored
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `medicines` ADD COLUMN `packageOpenedDate` INTEGER NOT NULL DEFAULT -1")
  }
}
