package ru.rustore.sdk.pay.internal

/** The user whose purchases the SDK handles. [idSource] names the storage that gave [id]. */
internal data class User(val id: String, val idSource: String)
