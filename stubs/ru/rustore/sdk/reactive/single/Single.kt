// Stand-in for the pay SDK's reactive library: its Single and operators hand on to RxJava 3.
package ru.rustore.sdk.reactive.single

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single as RxSingle

typealias SingleOnSubscribe<T> = io.reactivex.rxjava3.core.SingleOnSubscribe<T>
typealias SingleEmitter<T> = io.reactivex.rxjava3.core.SingleEmitter<T>

class Single<T : Any> internal constructor(internal val source: RxSingle<T>) {
    fun blockingGet(): T = source.blockingGet()

    companion object {
        fun <T : Any> create(onSubscribe: SingleOnSubscribe<T>) = Single(RxSingle.create(onSubscribe))

        fun <T : Any> from(callable: () -> T) = Single(RxSingle.fromCallable(callable))
    }
}

fun <T : Any> Single<T>.timeout(timeout: Long, unit: TimeUnit) = Single(source.timeout(timeout, unit))

fun <T : Any> Single<T>.mapError(mapper: (Throwable) -> Throwable) =
    Single(source.onErrorResumeNext { RxSingle.error(mapper(it)) })

fun <T : Any, R : Any> Single<T>.map(mapper: (T) -> R) = Single(source.map { mapper(it) })

fun <T : Any, R : Any> Single<T>.flatMap(mapper: (T) -> Single<R>) = Single(source.flatMap { mapper(it).source })

fun <T : Any> Single<T>.doOnSuccess(action: (T) -> Unit) = Single(source.doOnSuccess { action(it) })

fun <T : Any> Single<T>.subscribeOn(scheduler: Scheduler) = Single(source.subscribeOn(scheduler))
