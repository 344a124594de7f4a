/*
 * Generic serializable wrapper pairing a payload of any type with a version number.
 */
package ru.cyvolor.homemedkit.network.models.auth

import kotlinx.serialization.Serializable

/**
 * Encoding or decoding needs a serializer for T as well.
 */
@Serializable
data class BackupData<T>(
    val version: Int,
    val data: T
)
