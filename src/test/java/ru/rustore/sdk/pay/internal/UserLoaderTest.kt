/*
 * Checks under Robolectric how UserLoader picks the user from one of two stores, chosen by a flag.
 * The async store must give back the same user it made first. The legacy store must save an id
 * under localUserId, return an upper-case UUID in lower case, and fail on an id that is no UUID
 * while deleting it. Every load builds a new PayServiceLocator and blocks, so only shared
 * preferences carry over from one load to the next.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserLoaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val legacyPreferences = context.getSharedPreferences("ru.rustore.sdk.pay.legacy", Context.MODE_PRIVATE)

    /** Each load gets a new locator, as a new start of the app would. */
    private fun load(useAsyncStorage: Boolean) = UserLoader(PayServiceLocator(context))(useAsyncStorage).blockingGet()

    @Test
    fun asyncStorageKeepsTheUserItMadeFirst() {
        val user = load(useAsyncStorage = true)
        assertEquals("asyncStorage", user.idSource)
        assertEquals(user, load(useAsyncStorage = true))
    }

    @Test
    fun asyncStorageErrorsPassThroughExceptionMapper() {
        // A userId stored as an Int is expected to fail with ClassCastException, which the loader
        // wraps in an IllegalStateException.
        context.getSharedPreferences("ru.rustore.sdk.pay.async_storage", Context.MODE_PRIVATE)
            .edit().putInt("userId", 1).commit()
        val error = assertThrows(IllegalStateException::class.java) { load(useAsyncStorage = true) }
        assertEquals("Failed to load the user", error.message)
        assertTrue(error.cause is ClassCastException)
    }

    @Test
    fun legacyUserIdIsStoredOnFirstLoadAndReusedNext() {
        val user = load(useAsyncStorage = false)
        // The expected id is read back from the legacy preferences, since the first load must have
        // stored it under localUserId.
        assertEquals(User(legacyPreferences.getString("localUserId", null)!!, "legacy"), user)
        assertEquals(user, load(useAsyncStorage = false))
    }

    @Test
    fun legacyUserIdInUpperCaseComesBackLowerCase() {
        legacyPreferences.edit().putString("localUserId", "6F9619FF-8B86-D011-B42D-00C04FC964FF").commit()
        assertEquals("6f9619ff-8b86-d011-b42d-00c04fc964ff", load(useAsyncStorage = false).id)
    }

    @Test
    fun legacyUserIdThatIsNoUuidFailsAndIsRemoved() {
        legacyPreferences.edit().putString("localUserId", "broken").commit()
        assertThrows(IllegalStateException::class.java) { load(useAsyncStorage = false) }
        assertNull(legacyPreferences.getString("localUserId", null))
    }
}
