// Stand-in for the pay SDK's reactive library: its dispatchers are RxJava 3's schedulers.
package ru.rustore.sdk.reactive.core

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object Dispatchers {
    val io: Scheduler = Schedulers.io()
}
