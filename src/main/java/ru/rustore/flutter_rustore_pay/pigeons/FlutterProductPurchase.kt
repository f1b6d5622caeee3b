/*
 * Holds one purchase record and converts it to a positional list and back, so it can travel across
 * a message channel. toList writes the sixteen fields in declaration order, and fromList reads
 * them back from the same indices. The two methods must therefore be changed together whenever a
 * field is added, removed or reordered.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterProductPurchase (
  val purchaseId: String,
  val invoiceId: String,
  val orderId: String? = null,
  val purchaseType: FlutterPurchaseType,
  val status: FlutterProductPurchaseStatus,
  val description: String,
  val purchaseTime: String? = null,
  val price: Long,
  val amountLabel: String,
  val currency: String,
  val developerPayload: String? = null,
  val sandbox: Boolean,
  val productId: String,
  val quantity: Long,
  val productType: FlutterProductType,
  val acknowledgementState: FlutterAcknowledgementState
)
{
   /**
    * Null optional fields keep their slots as null values, so the list always has exactly sixteen
    * entries.
    */
   fun toList(): List<Any?> {
     return listOf(
       purchaseId,
       invoiceId,
       orderId,
       purchaseType,
       status,
       description,
       purchaseTime,
       price,
       amountLabel,
       currency,
       developerPayload,
       sandbox,
       productId,
       quantity,
       productType,
       acknowledgementState,
     )
   }
   companion object {
     /**
      * Each slot is cast to its field's type. A list that is too short, or a null in a non-null
      * slot, makes the call throw instead of returning a partial object.
      */
     fun fromList(pigeonVar_list: List<Any?>): FlutterProductPurchase {
       val purchaseId = pigeonVar_list[0] as String
       val invoiceId = pigeonVar_list[1] as String
       val orderId = pigeonVar_list[2] as String?
       val purchaseType = pigeonVar_list[3] as FlutterPurchaseType
       val status = pigeonVar_list[4] as FlutterProductPurchaseStatus
       val description = pigeonVar_list[5] as String
       val purchaseTime = pigeonVar_list[6] as String?
       val price = pigeonVar_list[7] as Long
       val amountLabel = pigeonVar_list[8] as String
       val currency = pigeonVar_list[9] as String
       val developerPayload = pigeonVar_list[10] as String?
       val sandbox = pigeonVar_list[11] as Boolean
       val productId = pigeonVar_list[12] as String
       val quantity = pigeonVar_list[13] as Long
       val productType = pigeonVar_list[14] as FlutterProductType
       val acknowledgementState = pigeonVar_list[15] as FlutterAcknowledgementState
       return FlutterProductPurchase(purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId, quantity, productType, acknowledgementState)
     }
   }
}
