/*
 * Subscription statuses with raw codes 0 to 3; ofRaw gives null for any other code.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterSubscriptionPurchaseStatus(val raw: Int) {
  ACTIVE(0),
  PAUSED(1),
  TERMINATED(2),
  CLOSED(3);
  companion object {
    fun ofRaw(raw: Int): FlutterSubscriptionPurchaseStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
