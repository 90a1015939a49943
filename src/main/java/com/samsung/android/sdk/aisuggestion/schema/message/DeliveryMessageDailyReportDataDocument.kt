/*
 * Builds a daily report card of delivery messages: a card title plus a list of
 * DeliveryMessageDataDocument entries, with schema version 3 and the message texts handed to
 * AppDomainDataDocument. The nested Builder gathers entries one at a time through
 * addDeliveryMessage. build() requires only cardTitle, so a report with zero messages is accepted.
 */
package com.samsung.android.sdk.aisuggestion.schema.message

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

class DeliveryMessageDailyReportDataDocument
constructor(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    private val cardTitle: String,
    private val deliveryMessageList: List<DeliveryMessageDataDocument>
) : AppDomainDataDocument(namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription) {

    fun getCardTitle() = cardTitle

    fun getDeliveryMessageList() = deliveryMessageList

    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var deliveryMessageList: MutableList<DeliveryMessageDataDocument> = mutableListOf()
    ) {
        fun cardTitle(title: String): Builder {
            this.cardTitle = title
            return this
        }

        fun addDeliveryMessage(deliveryMessageInfo: DeliveryMessageDataDocument): Builder {
            this.deliveryMessageList.add(deliveryMessageInfo)
            return this
        }

        fun insightMessageDescription(insightMessageDescription: String): Builder {
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        fun insightMessageTitle(insightMessageTitle: String): Builder {
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        fun build() =
            DeliveryMessageDailyReportDataDocument(
                insightMessageDescription = insightMessageDescription ?: "",
                insightMessageTitle = insightMessageTitle ?: "",
                cardTitle = requireNotNull(cardTitle) { "cardTitle is required" },
                deliveryMessageList = deliveryMessageList.toList()
            )
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:DeliveryMessageDailyReport"
        const val SCHEMA_TYPE_VERSION = 3L
    }
}
