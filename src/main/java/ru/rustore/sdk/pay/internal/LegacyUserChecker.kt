/*
 * The check runs inside Single.from, so nothing is read or removed until something subscribes.
 * UUID.fromString accepts upper- and lower-case hex.
 */
package ru.rustore.sdk.pay.internal

import java.util.UUID
import ru.rustore.sdk.reactive.single.Single

/**
 * Passes a user id that is a UUID. Any other id fails the load and is removed from storage, so the
 * next load starts with a new one.
 */
internal class LegacyUserChecker(private val service: LegacyUserLazyService) : (String) -> Single<String> {
    override fun invoke(userId: String): Single<String> = Single.from {
        try {
            UUID.fromString(userId)
        } catch (e: IllegalArgumentException) {
            // The removal is applied before the throw, so the bad id is gone even though this load
            // fails.
            service.storage.preferences.edit().remove("localUserId").apply()
            throw IllegalStateException("The stored user id is not a UUID: $userId", e)
        }
        userId
    }
}
