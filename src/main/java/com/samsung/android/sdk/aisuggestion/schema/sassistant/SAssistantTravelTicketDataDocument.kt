/*
 * Models a version-3 travel-ticket contextual insight as an AppDomainDataDocument, passing the
 * namespace, version 3L, reason and insight message text to the base class. Ticket details live in
 * read-only properties; only transport, card colours, title and departure date are non-null. The
 * nested Builder gathers every value as a nullable var through chainable setters, then build()
 * checks the five required values and constructs the document, leaving reasonDescription and
 * namespace at their constructor defaults.
 */
package com.samsung.android.sdk.aisuggestion.schema.sassistant

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

/**
 * Schema type "ContextualInsightData:SAssistantTravelTicket", version 3.
 **/
class SAssistantTravelTicketDataDocument(
    namespace: String = "ContextualInsightData",

    /**
     * Human readable sentence that explains the reason this document represents.
     */
    reasonDescription: String = "",

    /**
     * Context information and/or recommended action based on the captured situation.
     */
    insightMessageTitle: String = "",

    /**
     * Context information and/or recommended action based on the captured situation.
     */
    insightMessageDescription: String = "",

    val transport: String,
    val cardArtColor: String,
    val cardFontColor: String,
    val title: String,
    val departureDate: String,
    val departureTime: String?,
    val fromName: String?,
    val toName: String?,
    val from: String?,
    val to: String?,
    val gate: String?,
    val terminal: String?,
    val transportationNumber: String?,
    val seat: String?,
    val klass: String?,
    val appCardId: String?
) : AppDomainDataDocument(
    namespace,
    3L,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    /**
     * Being a data class, the builder gets equals, hashCode and copy over all its vars, so a
     * partly filled builder can be duplicated with copy before further setters diverge; the vars
     * are public, so assigning null directly is the only way to clear fields whose setters take a
     * non-null String.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,

        var transport: String? = null,
        var cardArtColor: String? = null,
        var cardFontColor: String? = null,
        var title: String? = null,
        var departureDate: String? = null,
        var departureTime: String? = null,
        var fromName: String? = null,
        var toName: String? = null,
        var from: String? = null,
        var to: String? = null,
        var gate: String? = null,
        var terminal: String? = null,
        var transportationNumber: String? = null,
        var seat: String? = null,
        var klass: String? = null,
        var appCardId: String? = null
    ) {

        /**
         * Context information and/or recommended action based on the captured situation.
         */
        fun insightMessageTitle(insightMessageTitle: String) = apply {
            // Each setter uses apply, so it returns this builder and calls can be chained before
            // build().
            this.insightMessageTitle = insightMessageTitle
        }

        /**
         * Context information and/or recommended action based on the captured situation.
         */
        fun insightMessageDescription(insightMessageDescription: String) = apply {
            this.insightMessageDescription = insightMessageDescription
        }


        fun transport(transport: String) = apply {
            this.transport = transport
        }

        fun cardArtColor(cardArtColor: String) = apply {
            this.cardArtColor = cardArtColor
        }

        fun cardFontColor(cardFontColor: String) = apply {
            this.cardFontColor = cardFontColor
        }

        fun title(title: String) = apply {
            this.title = title
        }

        fun departureDate(departureDate: String) = apply {
            this.departureDate = departureDate
        }

        fun departureTime(departureTime: String) = apply {
            this.departureTime = departureTime
        }

        /**
         * Unlike most setters, fromName and toName accept null, so a chain can clear an earlier
         * value.
         */
        fun fromName(fromName: String?) = apply {
            this.fromName = fromName
        }

        fun toName(toName: String?) = apply {
            this.toName = toName
        }

        fun from(from: String) = apply {
            this.from = from
        }

        fun to(to: String) = apply {
            this.to = to
        }

        fun gate(gate: String) = apply {
            this.gate = gate
        }

        fun terminal(terminal: String) = apply {
            this.terminal = terminal
        }

        fun transportationNumber(transportationNumber: String) = apply {
            this.transportationNumber = transportationNumber
        }

        fun seat(seat: String) = apply {
            this.seat = seat
        }

        fun klass(klass: String) = apply {
            this.klass = klass
        }

        fun appCardId(appCardId: String) = apply {
            this.appCardId = appCardId
        }

        /**
         * build() can be called repeatedly; it reads the current vars and does not reset them.
         */
        @Throws(IllegalArgumentException::class)
        fun build(): SAssistantTravelTicketDataDocument {
            // Named arguments are evaluated in source order, so the first missing required value
            // in the order transport, cardArtColor, cardFontColor, title, departureDate is
            // reported: with both transport and title unset the message is "transport is
            // required". Missing insight title or description become empty strings, and the
            // optional ticket fields pass through as null.
            return SAssistantTravelTicketDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                transport = this.transport ?: throw IllegalArgumentException("transport is required"),
                cardArtColor = this.cardArtColor ?: throw IllegalArgumentException("cardArtColor is required"),
                cardFontColor = this.cardFontColor ?: throw IllegalArgumentException("cardFontColor is required"),
                title = this.title ?: throw IllegalArgumentException("title is required"),
                departureDate = this.departureDate ?: throw IllegalArgumentException("departureDate is required"),
                departureTime = this.departureTime,
                fromName = this.fromName,
                toName = this.toName,
                from = this.from,
                to = this.to,
                gate = this.gate,
                terminal = this.terminal,
                transportationNumber = this.transportationNumber,
                seat = this.seat,
                klass = this.klass,
                appCardId = this.appCardId
            )
        }
    }

    companion object {
        /**
         * Kept separately from the 3L literal passed to the base constructor; both must change
         * together to keep the declared and stored versions equal.
         */
        const val SCHEMA_TYPE_VERSION = 3L

        /**
         * Joins the default namespace and the ticket type with a colon, matching the type named in
         * the class KDoc.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:SAssistantTravelTicket"
    }
}
