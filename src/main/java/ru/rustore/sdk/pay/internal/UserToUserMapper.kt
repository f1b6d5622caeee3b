/*
 * copy keeps idSource and changes only the id; for example, User("ABC", "legacy") becomes
 * User("abc", "legacy"), and lowercase() gives the same result on every device locale.
 */
package ru.rustore.sdk.pay.internal

/**
 * Gives the user with the id in lower case, the form in which new ids are made, whatever case the
 * storage held it in.
 */
internal object UserToUserMapper : (User) -> User {
    override fun invoke(user: User): User = user.copy(id = user.id.lowercase())
}
