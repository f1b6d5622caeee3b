/*
 * Gives each purchase status a fixed integer code, so it can travel as a plain Int.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterPurchaseStatus(val raw: Int) {
  INVOICE_CREATED(0),
  CANCELLED(1),
  PROCESSING(2),
  REJECTED(3),
  CONFIRMED(4),
  REFUNDED(5),
  REFUNDING(6),
  EXECUTING(7),
  EXPIRED(8),
  PAID(9),
  REVERSED(10),
  ACTIVE(11),
  PAUSED(12),
  TERMINATED(13),
  CLOSED(14);
  companion object {
    fun ofRaw(raw: Int): FlutterPurchaseStatus? {
      // Scans all fifteen values; an unknown code returns null instead of throwing.
      return values().firstOrNull { it.raw == raw }
    }
  }
}
