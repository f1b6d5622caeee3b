// Stand-in for the pay SDK's Task: the outcome of an asynchronous call, handed to each listener,
// whether it was added before or after the task completed.
package ru.rustore.sdk.core.tasks

class Task<T> {
    private var result: Result<T>? = null
    private val listeners = mutableListOf<(Result<T>) -> Unit>()

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = addListener { it.onSuccess(listener) }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> = addListener { it.onFailure(listener) }

    fun setResult(value: T) = complete(Result.success(value))

    fun setException(error: Throwable) = complete(Result.failure(error))

    private fun addListener(listener: (Result<T>) -> Unit): Task<T> {
        val completed = result
        if (completed != null) listener(completed) else listeners.add(listener)
        return this
    }

    private fun complete(outcome: Result<T>) {
        result = outcome
        listeners.forEach { it(outcome) }
        listeners.clear()
    }
}
