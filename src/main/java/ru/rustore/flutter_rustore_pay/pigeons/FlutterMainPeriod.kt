/*
 * Holds a duration, currency and price, which toList writes in that fixed order and fromList reads
 * back by the same indices.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterMainPeriod (
  val duration: String,
  val currency: String,
  val price: Long
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterMainPeriod {
      val duration = pigeonVar_list[0] as String
      val currency = pigeonVar_list[1] as String
      // The price element must already be a Long; a boxed Int fails this cast.
      val price = pigeonVar_list[2] as Long
      return FlutterMainPeriod(duration, currency, price)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      duration,
      currency,
      price,
    )
  }
}
