/*
 * Wraps an id into a User tagged with the source label it was built with; the id is neither
 * checked nor changed.
 */
package ru.rustore.sdk.pay.internal

/** Makes the user of the id that async storage gave, marked with [userIdSource]. */
internal class AsyncStorageUserResponseMapper(private val userIdSource: String) : (String) -> User {
    override fun invoke(userId: String): User = User(userId, userIdSource)
}
