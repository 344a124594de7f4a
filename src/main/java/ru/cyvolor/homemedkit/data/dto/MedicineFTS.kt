/*
 * Builds a full-text index over six text columns of medicines. As an external-content FTS4 table
 * it reads its text from medicines, splits it with the unicode61 tokenizer, and keeps prefix
 * indexes for prefixes of 1, 2 and 3 characters.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions

@Entity(tableName = "medicines_fts")
@Fts4(contentEntity = Medicine::class, tokenizer = FtsOptions.TOKENIZER_UNICODE61, prefix = [1, 2, 3])
data class MedicineFTS(
    val productName: String,
    val nameAlias: String,
    val prodFormNormName: String,
    val structure: String,
    val phKinetics: String,
    val comment: String
)
