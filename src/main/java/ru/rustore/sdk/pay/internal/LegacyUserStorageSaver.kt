/*
 * The write uses apply, so it is queued and the call returns at once. An existing id is
 * overwritten.
 */
package ru.rustore.sdk.pay.internal

/** Stores the checked user id under "localUserId", where the next load finds it. */
internal class LegacyUserStorageSaver(private val service: LegacyUserLazyService) : (String) -> Unit {
    override fun invoke(userId: String) {
        service.storage.preferences.edit().putString("localUserId", userId).apply()
    }
}
