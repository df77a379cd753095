package org.galvivik.association.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns server JSON rows into model objects. Reads are lenient: a missing key gives "", 0 or
 * false. Only the getString reads of "id" (events, registrations, messages) and "title" (events)
 * throw JSONException when the key is absent.
 */
class AssociationApiClient {
    /**
     * A snapshot without "cards", "exchanges", "introductions" or "leads" parses to empty sections
     * instead of failing. Card tag and reason lists go through stringList, so blank entries never
     * reach the model.
     */
    private fun parseBusinessRadarSnapshot(row: JSONObject): BusinessRadarSnapshot {
        return BusinessRadarSnapshot(
            cards = row.optJSONArray("cards").toList { item ->
                BusinessRadarCard(
                    memberId = item.optString("memberId"),
                    memberName = item.optString("memberName"),
                    chapterName = item.optString("chapterName"),
                    industry = item.optString("industry"),
                    company = item.optString("company"),
                    phone = item.optString("phone"),
                    supplyTags = item.optJSONArray("supplyTags").stringList(),
                    demandTags = item.optJSONArray("demandTags").stringList(),
                    ticketType = item.optString("ticketType"),
                    checkedIn = item.optBoolean("checkedIn"),
                    distanceM = item.optInt("distanceM"),
                    matchScore = item.optInt("matchScore"),
                    matchReasons = item.optJSONArray("matchReasons").stringList(),
                    contactUnlocked = item.optBoolean("contactUnlocked"),
                    conversationId = item.optString("conversationId"),
                )
            },
            exchanges = row.optJSONArray("exchanges").toList(::parseBusinessCardExchange),
            introductions = row.optJSONArray("introductions").toList(::parseBusinessIntroduction),
            leads = row.optJSONArray("leads").toList(::parseBusinessRadarLead),
        )
    }

    private fun parseBusinessCardExchange(row: JSONObject): BusinessCardExchange {
        return BusinessCardExchange(
            id = row.optString("id"),
            fromMemberId = row.optString("fromMemberId"),
            fromMemberName = row.optString("fromMemberName"),
            toMemberId = row.optString("toMemberId"),
            toMemberName = row.optString("toMemberName"),
            note = row.optString("note"),
            status = row.optString("status"),
            conversationId = row.optString("conversationId"),
            createdAt = row.optString("createdAt"),
        )
    }

    private fun parseBusinessIntroduction(row: JSONObject): BusinessIntroduction {
        return BusinessIntroduction(
            id = row.optString("id"),
            introducerName = row.optString("introducerName"),
            fromMemberId = row.optString("fromMemberId"),
            fromMemberName = row.optString("fromMemberName"),
            toMemberId = row.optString("toMemberId"),
            toMemberName = row.optString("toMemberName"),
            reason = row.optString("reason"),
            status = row.optString("status"),
            createdAt = row.optString("createdAt"),
        )
    }

    /**
     * matchScore is 0 both when the key is missing and when the server sends 0.
     */
    private fun parseBusinessRadarLead(row: JSONObject): BusinessRadarLead {
        return BusinessRadarLead(
            id = row.optString("id"),
            ownerMemberId = row.optString("ownerMemberId"),
            ownerMemberName = row.optString("ownerMemberName"),
            targetMemberId = row.optString("targetMemberId"),
            targetMemberName = row.optString("targetMemberName"),
            sourceType = row.optString("sourceType"),
            matchScore = row.optInt("matchScore"),
            status = row.optString("status"),
            note = row.optString("note"),
            nextActionAt = row.optString("nextActionAt"),
            enterpriseTenantId = row.optString("enterpriseTenantId"),
            enterpriseOpportunityId = row.optString("enterpriseOpportunityId"),
            updatedAt = row.optString("updatedAt"),
        )
    }

    /**
     * Missing "materials" or "renewals" arrays give empty lists. The placement and each renewal
     * read their own "financeLedgerId" independently. Impression, click and size counts are read
     * as Long, and money and ordering fields as Int.
     */
    private fun parseEventSponsorPlacement(row: JSONObject): EventSponsorPlacement {
        return EventSponsorPlacement(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            companyName = row.optString("companyName"),
            sponsorMemberId = row.optString("sponsorMemberId"),
            sponsorMemberName = row.optString("sponsorMemberName"),
            placementType = row.optString("placementType"),
            displayTitle = row.optString("displayTitle"),
            description = row.optString("description"),
            logoUrl = row.optString("logoUrl"),
            linkUrl = row.optString("linkUrl"),
            amount = row.optInt("amount"),
            public = row.optBoolean("public"),
            status = row.optString("status"),
            displayOrder = row.optInt("displayOrder"),
            rotationWeight = row.optInt("rotationWeight"),
            impressionCount = row.optLong("impressionCount"),
            clickCount = row.optLong("clickCount"),
            financeLedgerId = row.optString("financeLedgerId"),
            reviewNote = row.optString("reviewNote"),
            displayStartsAt = row.optString("displayStartsAt"),
            displayEndsAt = row.optString("displayEndsAt"),
            expiredAt = row.optString("expiredAt"),
            offlineReason = row.optString("offlineReason"),
            materials = row.optJSONArray("materials").toList { item ->
                EventSponsorMaterial(
                    id = item.optString("id"),
                    placementId = item.optString("placementId"),
                    materialType = item.optString("materialType"),
                    fileName = item.optString("fileName"),
                    mimeType = item.optString("mimeType"),
                    sizeBytes = item.optLong("sizeBytes"),
                    url = item.optString("url"),
                    uploadedByName = item.optString("uploadedByName"),
                    createdAt = item.optString("createdAt"),
                )
            },
            renewals = row.optJSONArray("renewals").toList { item ->
                EventSponsorRenewal(
                    id = item.optString("id"),
                    requestedEndsAt = item.optString("requestedEndsAt"),
                    additionalAmount = item.optInt("additionalAmount"),
                    note = item.optString("note"),
                    status = item.optString("status"),
                    requesterMemberName = item.optString("requesterMemberName"),
                    reviewer = item.optString("reviewer"),
                    financeLedgerId = item.optString("financeLedgerId"),
                )
            },
        )
    }

    /**
     * A row lacking "id" or "title" throws and aborts the caller. Counts such as capacity, joined
     * and checkedIn read 0 when absent.
     */
    private fun parseHomeEvent(row: JSONObject): HomeEvent {
        return HomeEvent(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            title = row.getString("title"),
            date = row.optString("date"),
            location = row.optString("location"),
            status = row.optString("status"),
            capacity = row.optInt("capacity"),
            joined = row.optInt("joined"),
            checkedIn = row.optInt("checkedIn"),
            fee = row.optInt("fee"),
            sponsor = row.optString("sponsor"),
            description = row.optString("description"),
        )
    }

    /**
     * Only "id" is required. A row without the other fields still parses, with 0 for quantity,
     * amount and refundAmount.
     */
    private fun parseRegistration(row: JSONObject): EventRegistration {
        // paymentTransactionNo and paymentLedgerId come from the unprefixed keys "transactionNo"
        // and "ledgerId", while the refund fields use "refund..." keys. Renaming a property here
        // does not change the JSON key it reads.
        return EventRegistration(
            id = row.getString("id"),
            eventId = row.optString("eventId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            ticketType = row.optString("ticketType"),
            quantity = row.optInt("quantity"),
            amount = row.optInt("amount"),
            status = row.optString("status"),
            paymentStatus = row.optString("paymentStatus"),
            paymentIntentId = row.optString("paymentIntentId"),
            paymentProvider = row.optString("paymentProvider"),
            paymentTransactionNo = row.optString("transactionNo"),
            paymentLedgerId = row.optString("ledgerId"),
            refundLedgerId = row.optString("refundLedgerId"),
            checkInCode = row.optString("checkInCode"),
            paymentExpiresAt = row.optString("paymentExpiresAt"),
            cancellationReason = row.optString("cancellationReason"),
            cancelledBy = row.optString("cancelledBy"),
            refundStatus = row.optString("refundStatus"),
            refundAmount = row.optInt("refundAmount"),
            refundProvider = row.optString("refundProvider"),
            refundTransactionNo = row.optString("refundTransactionNo"),
            createdAt = row.optString("createdAt"),
            paidAt = row.optString("paidAt"),
            checkedInAt = row.optString("checkedInAt"),
            refundRequestedAt = row.optString("refundRequestedAt"),
            cancelledAt = row.optString("cancelledAt"),
            refundedAt = row.optString("refundedAt"),
        )
    }

    private fun parseMessage(row: JSONObject): MemberMessage {
        // The type falls back to "text" only when the key is absent; every other field falls back
        // to "" or 0.
        return MemberMessage(
            id = row.getString("id"),
            conversationId = row.optString("conversationId"),
            senderMemberId = row.optString("senderMemberId"),
            senderName = row.optString("senderName"),
            type = row.optString("type", "text"),
            content = row.optString("content"),
            attachmentKey = row.optString("attachmentKey"),
            attachmentUrl = row.optString("attachmentUrl"),
            attachmentName = row.optString("attachmentName"),
            attachmentMime = row.optString("attachmentMime"),
            attachmentSize = row.optLong("attachmentSize"),
            createdAt = row.optString("createdAt"),
            readAt = row.optString("readAt"),
        )
    }

    /**
     * This is the only public parser here. The cursor reads 0 when absent, so a missing cursor
     * looks the same as an explicit 0.
     */
    fun parseMemberEvent(row: JSONObject): MemberEvent {
        return MemberEvent(
            cursor = row.optLong("cursor"),
            type = row.optString("type"),
            relatedType = row.optString("relatedType"),
            relatedId = row.optString("relatedId"),
            createdAt = row.optString("createdAt"),
        )
    }

    /**
     * A null array, which optJSONArray returns when the key is missing or is not an array, becomes
     * an empty list. Any element that is not a JSON object makes getJSONObject throw, so one such
     * element fails the whole parse instead of being skipped. Element order is kept.
     */
    private fun <T> JSONArray?.toList(transform: (JSONObject) -> T): List<T> {
        if (this == null) return emptyList()
        return List(length()) { index -> transform(getJSONObject(index)) }
    }

    // Trimmed strings of the array, blank entries dropped.
    private fun JSONArray?.stringList(): List<String> {
        if (this == null) return emptyList()
        // For example, [" food ", "", "  ", "tea"] becomes ["food", "tea"], in the same order.
        return List(length()) { index -> optString(index).trim() }.filter { it.isNotEmpty() }
    }
}
