/*
 * Only the message depends on the error type: a TimeoutException gives the timed-out text and
 * anything else gives the generic text.
 */
package ru.rustore.sdk.pay.internal

import java.util.concurrent.TimeoutException

/** Turns an error of user loading into an IllegalStateException that keeps it as the cause. */
internal object ExceptionMapper : (Throwable) -> Throwable {
    override fun invoke(error: Throwable): Throwable = IllegalStateException(
        if (error is TimeoutException) "Timed out loading the user" else "Failed to load the user",
        error
    )
}
