/*
 * An exception that carries a code string, an optional message and arbitrary details.
 */
package ru.rustore.flutter_rustore_pay.pigeons

class FlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
