/*
 * Reads "userId" from the private preferences file "ru.rustore.sdk.pay.async_storage" on every
 * subscription, so each subscriber sees the value stored at that moment. Exactly one of onSuccess
 * or onError is called per subscription.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context
import java.util.UUID
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.reactive.single.SingleOnSubscribe

/**
 * Emits the user id kept in async storage. When there is none, a new id is written in the
 * background and emitted if [createIfAbsent] is set; otherwise the subscriber gets an error.
 */
internal class AsyncStorageUserSingleOnSubscribe(
    private val context: Context,
    private val createIfAbsent: Boolean
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        val preferences = context.getSharedPreferences("ru.rustore.sdk.pay.async_storage", Context.MODE_PRIVATE)
        val userId = preferences.getString("userId", null)
        when {
            // A stored id is emitted unchanged, whatever form it has.
            userId != null -> emitter.onSuccess(userId)
            createIfAbsent -> {
                val newUserId = UUID.randomUUID().toString()
                // apply writes to disk in the background. The in-memory value updates at once, so
                // a later subscription in the same process reads this id.
                preferences.edit().putString("userId", newUserId).apply()
                emitter.onSuccess(newUserId)
            }
            else -> emitter.onError(NoSuchElementException("No user in async storage"))
        }
    }
}
