/*
 * Tries three sources in order and stops at the first that is not null: the id given, then
 * "localUserId", then a new random UUID. The new id is not stored here.
 */
package ru.rustore.sdk.pay.internal

import java.util.UUID

/**
 * Gives the stored user id. [localUserId] was read when the load was set up, so storage is read
 * again in case a load since then stored one; with no id anywhere, a new one is made.
 */
internal class LegacyUserIdLoader(
    private val localUserId: String?,
    private val service: LegacyUserLazyService
) : () -> String {
    override fun invoke(): String = localUserId
        ?: service.storage.preferences.getString("localUserId", null)
        ?: UUID.randomUUID().toString()
}
