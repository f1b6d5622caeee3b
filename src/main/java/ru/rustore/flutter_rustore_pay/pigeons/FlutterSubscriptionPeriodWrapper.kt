/*
 * Groups the optional trial, promo, main, grace and hold periods of one subscription. It converts
 * them to and from a five-element positional list.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterSubscriptionPeriodWrapper (
  val trialPeriod: FlutterTrialPeriod? = null,
  val promoPeriod: FlutterPromoPeriod? = null,
  val mainPeriod: FlutterMainPeriod? = null,
  val gracePeriod: FlutterGracePeriod? = null,
  val holdPeriod: FlutterHoldPeriod? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterSubscriptionPeriodWrapper {
      // Slots 0 to 4 must follow the order in toList. Reordering one side alone makes the casts
      // fail, and a list shorter than five throws.
      val trialPeriod = pigeonVar_list[0] as FlutterTrialPeriod?
      val promoPeriod = pigeonVar_list[1] as FlutterPromoPeriod?
      val mainPeriod = pigeonVar_list[2] as FlutterMainPeriod?
      val gracePeriod = pigeonVar_list[3] as FlutterGracePeriod?
      val holdPeriod = pigeonVar_list[4] as FlutterHoldPeriod?
      return FlutterSubscriptionPeriodWrapper(trialPeriod, promoPeriod, mainPeriod, gracePeriod, holdPeriod)
    }
  }
  fun toList(): List<Any?> {
    // Null periods are kept as null entries, so the list always has five slots.
    return listOf<Any?>(
      trialPeriod,
      promoPeriod,
      mainPeriod,
      gracePeriod,
      holdPeriod,
    )
  }
}
