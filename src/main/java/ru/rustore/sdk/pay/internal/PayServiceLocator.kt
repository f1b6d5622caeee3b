/*
 * Builds the two storage services on demand. Kotlin's default lazy is synchronized, so each
 * service is made once even when first reached from several threads. The async and legacy stores
 * use different preference files, so an id stored in one is not seen by the other.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the services of user loading. Each is made on first use and kept; both reach storage
 * through the application's SharedPreferences.
 */
internal class PayServiceLocator(context: Context) {
    val asyncStorageUserLazyService by lazy { AsyncStorageUserLazyService(context.applicationContext) }
    val legacyUserLazyService by lazy { LegacyUserLazyService(context.applicationContext) }
}

/** Users loaded from async storage are marked with [userIdSource]. */
internal class AsyncStorageUserLazyService(val context: Context) {
    val userIdSource = "asyncStorage"
}

/**
 * Creating this service opens the legacy preferences at once, on first access of
 * legacyUserLazyService.
 */
internal class LegacyUserLazyService(context: Context) {
    val storage = LegacyUserStorage(context)
}

/** The legacy preferences, where the user id is kept under "localUserId". */
internal class LegacyUserStorage(context: Context) {
    /**
     * This is a different file from the async store's "ru.rustore.sdk.pay.async_storage".
     */
    val preferences: SharedPreferences = context.getSharedPreferences("ru.rustore.sdk.pay.legacy", Context.MODE_PRIVATE)
}
