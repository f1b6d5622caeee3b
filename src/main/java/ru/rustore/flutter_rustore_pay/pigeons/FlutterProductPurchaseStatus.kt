/*
 * Product purchase statuses with raw codes 0 to 10; ofRaw scans every value and returns null for
 * any other code, for example 11.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterProductPurchaseStatus(val raw: Int) {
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
  REVERSED(10);
  companion object {
    fun ofRaw(raw: Int): FlutterProductPurchaseStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
