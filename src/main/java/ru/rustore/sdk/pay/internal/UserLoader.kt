/*
 * Builds a Single that yields the current User from one of two sources, chosen by the flag passed
 * to invoke. The async-storage path queries storage through the locator's async service, gives up
 * after 30 seconds, converts errors through ExceptionMapper, maps the response to a User and
 * subscribes on the IO dispatcher. The legacy path starts from the id kept in preferences, checks
 * the resolved user, saves it on success, then converts it through two mappers.
 */
package ru.rustore.sdk.pay.internal

import java.util.concurrent.TimeUnit
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.doOnSuccess
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.map
import ru.rustore.sdk.reactive.single.mapError
import ru.rustore.sdk.reactive.single.subscribeOn
import ru.rustore.sdk.reactive.single.timeout

/**
 * Implements a function type, so callers invoke an instance directly with the storage flag.
 */
internal class UserLoader(private val owner: PayServiceLocator) : (Boolean) -> Single<User> {
    override fun invoke(useAsyncStorage: Boolean): Single<User> {
        return if (useAsyncStorage) {

            val asyncStorageUserLazyService = owner.asyncStorageUserLazyService

            Single.create(AsyncStorageUserSingleOnSubscribe(
                asyncStorageUserLazyService.context,
                true))
                .timeout(30000L, TimeUnit.MILLISECONDS)
                .mapError(ExceptionMapper)
                .map(AsyncStorageUserResponseMapper(userIdSource = asyncStorageUserLazyService.userIdSource))
                .subscribeOn(Dispatchers.io)

        } else {

            val legacyUserLazyService = owner.legacyUserLazyService

            // The legacy flow starts from the locally stored user id, if any
            val localUserId = legacyUserLazyService.storage.preferences.getString("localUserId", null)

            Single.from(
                LegacyUserIdLoader(
                    localUserId,
                    legacyUserLazyService))
                .flatMap(
                    LegacyUserChecker(legacyUserLazyService))
                .doOnSuccess(
                    LegacyUserStorageSaver(legacyUserLazyService))
                .map(LegacyUserToUserMapper)
                .map(UserToUserMapper)

        }
    }
}
