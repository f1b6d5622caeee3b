/*
 * Carries a subscription purchase across the channel as a sixteen-element list, in the same way as
 * the billing subscription. The only difference is that the last slot holds the acknowledgement
 * state instead of a token. toList and fromList must keep the same index order. orderId,
 * purchaseTime and developerPayload may be null.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterSubscriptionPurchase (
  val purchaseId: String,
  val invoiceId: String,
  val orderId: String? = null,
  val purchaseType: FlutterPurchaseType,
  val status: FlutterSubscriptionPurchaseStatus,
  val description: String,
  val purchaseTime: String? = null,
  val price: Long,
  val amountLabel: String,
  val currency: String,
  val developerPayload: String? = null,
  val sandbox: Boolean,
  val productId: String,
  val expirationDate: String,
  val gracePeriodEnabled: Boolean,
  val acknowledgementState: FlutterAcknowledgementState
)
{
   /**
    * Enums go into the list as enum objects; acknowledgementState is last, at index 15.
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
       expirationDate,
       gracePeriodEnabled,
       acknowledgementState,
     )
   }
   companion object {
     /**
      * Each cast fails on a short list, a mistyped element, or a null in a non-null slot, so a
      * malformed message throws instead of building an object.
      */
     fun fromList(pigeonVar_list: List<Any?>): FlutterSubscriptionPurchase {
       val purchaseId = pigeonVar_list[0] as String
       val invoiceId = pigeonVar_list[1] as String
       // Only indexes 2, 6 and 10 accept null.
       val orderId = pigeonVar_list[2] as String?
       val purchaseType = pigeonVar_list[3] as FlutterPurchaseType
       val status = pigeonVar_list[4] as FlutterSubscriptionPurchaseStatus
       val description = pigeonVar_list[5] as String
       val purchaseTime = pigeonVar_list[6] as String?
       val price = pigeonVar_list[7] as Long
       val amountLabel = pigeonVar_list[8] as String
       val currency = pigeonVar_list[9] as String
       val developerPayload = pigeonVar_list[10] as String?
       val sandbox = pigeonVar_list[11] as Boolean
       val productId = pigeonVar_list[12] as String
       val expirationDate = pigeonVar_list[13] as String
       val gracePeriodEnabled = pigeonVar_list[14] as Boolean
       // Index 15 must hold the decoded enum, not its raw code.
       val acknowledgementState = pigeonVar_list[15] as FlutterAcknowledgementState
       // The arguments are positional, in declaration order.
       return FlutterSubscriptionPurchase(purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId, expirationDate, gracePeriodEnabled, acknowledgementState)
     }
   }
}
