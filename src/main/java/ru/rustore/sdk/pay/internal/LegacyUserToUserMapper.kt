/*
 * The source label is always "legacy", and the id passes through unchanged.
 */
package ru.rustore.sdk.pay.internal

/** Makes the user of a legacy user id. */
internal object LegacyUserToUserMapper : (String) -> User {
    override fun invoke(userId: String): User = User(userId, "legacy")
}
