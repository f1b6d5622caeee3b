/*
 * Carries the result of a finished purchase as eight fields and converts it to and from a
 * positional list. toList and fromList share one index order, with the nullable orderId at index
 * 0, so they must be edited together.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterProductPurchaseResult (
  val orderId: String? = null,
  val purchaseId: String,
  val productId: String,
  val invoiceId: String,
  val purchaseType: FlutterPurchaseType,
  val productType: FlutterProductType,
  val quantity: Long,
  val sandbox: Boolean
)
{
   fun toList(): List<Any?> {
     return listOf(
       orderId,
       purchaseId,
       productId,
       invoiceId,
       purchaseType,
       productType,
       quantity,
       sandbox,
     )
   }
   companion object {
     /**
      * Casts each slot to its field type. A list with fewer than eight entries, a null in a
      * non-null slot, or an Int in a Long slot makes the call throw.
      */
     fun fromList(pigeonVar_list: List<Any?>): FlutterProductPurchaseResult {
       val orderId = pigeonVar_list[0] as String?
       val purchaseId = pigeonVar_list[1] as String
       val productId = pigeonVar_list[2] as String
       val invoiceId = pigeonVar_list[3] as String
       val purchaseType = pigeonVar_list[4] as FlutterPurchaseType
       val productType = pigeonVar_list[5] as FlutterProductType
       val quantity = pigeonVar_list[6] as Long
       val sandbox = pigeonVar_list[7] as Boolean
       return FlutterProductPurchaseResult(orderId, purchaseId, productId, invoiceId, purchaseType, productType, quantity, sandbox)
     }
   }
}
