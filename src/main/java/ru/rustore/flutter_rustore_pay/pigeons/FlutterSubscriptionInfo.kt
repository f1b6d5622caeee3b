/*
 * Holds the list of periods for a subscription and converts it to and from a one-element
 * positional list.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterSubscriptionInfo (
  val periods: List<FlutterSubscriptionPeriodWrapper>
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterSubscriptionInfo {
      // Erasure means only the List itself is checked here; its elements are checked when they are
      // later read.
      val periods = pigeonVar_list[0] as List<FlutterSubscriptionPeriodWrapper>
      return FlutterSubscriptionInfo(periods)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      periods,
    )
  }
}
