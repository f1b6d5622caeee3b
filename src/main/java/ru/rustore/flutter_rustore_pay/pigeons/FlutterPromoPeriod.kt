/*
 * A promo period as duration text, currency and price, sent as a three-element list. For example,
 * FlutterPromoPeriod("P1M", "RUB", 500) travels as ["P1M", "RUB", 500]. fromList reads indexes 0
 * to 2 in the order that toList writes them.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterPromoPeriod (
  val duration: String,
  val currency: String,
  val price: Long
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterPromoPeriod {
      val duration = pigeonVar_list[0] as String
      val currency = pigeonVar_list[1] as String
      val price = pigeonVar_list[2] as Long
      return FlutterPromoPeriod(duration, currency, price)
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
