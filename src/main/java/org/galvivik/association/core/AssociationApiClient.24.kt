package org.galvivik.association.core

import org.json.JSONObject

// JSON row parsers that turn association, member, verification, guarantee,
// event and lottery payloads into domain objects.
class AssociationApiClient {
    /**
     * The id is read with getString, which throws JSONException when it is missing. Every other
     * field becomes an empty string instead.
     */
    private fun parseMemberCardExchange(row: JSONObject): MemberCardExchange =
        MemberCardExchange(
            id = row.getString("id"),
            requesterMemberId = row.optString("requesterMemberId"),
            requesterName = row.optString("requesterName"),
            targetMemberId = row.optString("targetMemberId"),
            targetName = row.optString("targetName"),
            note = row.optString("note"),
            status = row.optString("status"),
            decisionNote = row.optString("decisionNote"),
            createdAt = row.optString("createdAt")
        )

    /**
     * The id is required and throws when missing. Every other field falls back to an empty string,
     * false or 0, so a zero signalCount or evidenceCount can mean either "none" or "not sent".
     * Evidence items have no required field at all.
     */
    private fun parseRiskCase(row: JSONObject): RiskCase =
        RiskCase(
            id = row.getString("id"),
            caseType = row.optString("caseType"),
            sourceId = row.optString("sourceId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            reporterMemberId = row.optString("reporterMemberId"),
            reporterName = row.optString("reporterName"),
            title = row.optString("title"),
            description = row.optString("description"),
            severity = row.optString("severity"),
            status = row.optString("status"),
            evidenceNote = row.optString("evidenceNote"),
            handler = row.optString("handler"),
            resolutionNote = row.optString("resolutionNote"),
            blacklistId = row.optString("blacklistId"),
            escalationSuggested = row.optBoolean("escalationSuggested"),
            escalationReason = row.optString("escalationReason"),
            signalCount = row.optInt("signalCount"),
            reviewDueAt = row.optString("reviewDueAt"),
            acknowledgedAt = row.optString("acknowledgedAt"),
            dutyStatus = row.optString("dutyStatus"),
            evidenceCount = row.optInt("evidenceCount"),
            lastEvidenceAt = row.optString("lastEvidenceAt"),
            previousCaseId = row.optString("previousCaseId"),
            evidence = row.optJSONArray("evidence").toList { item ->
                RiskCaseEvidence(
                    id = item.optString("id"),
                    riskCaseId = item.optString("riskCaseId"),
                    memberId = item.optString("memberId"),
                    memberName = item.optString("memberName"),
                    note = item.optString("note"),
                    createdAt = item.optString("createdAt")
                )
            },
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )

    private fun parseMemberBlock(row: JSONObject): MemberBlock =
        MemberBlock(
            id = row.getString("id"),
            blockerId = row.optString("blockerId"),
            blockedId = row.optString("blockedId"),
            reason = row.optString("reason"),
            createdAt = row.optString("createdAt"),
            resolvedAt = row.optString("resolvedAt")
        )

    /**
     * Only the row id is required. A missing idCardRegion object is replaced by an empty one, so
     * the region is still built, with empty strings and historical false. idCardRegionMatched
     * reads false when absent, the same as an explicit mismatch.
     */
    private fun parseMemberVerification(row: JSONObject): MemberVerification =
        MemberVerification(
            id = row.getString("id"),
            memberId = row.optString("memberId"),
            idCardPrefix = row.optString("idCardPrefix"),
            idCardRegion = parseIDCardRegion(row.optJSONObject("idCardRegion") ?: JSONObject()),
            idCardRegionMatched = row.optBoolean("idCardRegionMatched"),
            idCardRegionCheckNote = row.optString("idCardRegionCheckNote"),
            hometownQuestionId = row.optString("hometownQuestionId"),
            hometownQuestion = row.optString("hometownQuestion"),
            hometownAnswer = row.optString("hometownAnswer"),
            hometownAnswerStatus = row.optString("hometownAnswerStatus"),
            hometownAnswerNote = row.optString("hometownAnswerNote"),
            dialectAnswer = row.optString("dialectAnswer"),
            guarantorMemberId = row.optString("guarantorMemberId"),
            status = row.optString("status"),
            reviewer = row.optString("reviewer"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt")
        )

    private fun parseIDCardRegion(row: JSONObject): IDCardRegion =
        IDCardRegion(
            code = row.optString("code"),
            provinceCode = row.optString("provinceCode"),
            province = row.optString("province"),
            cityCode = row.optString("cityCode"),
            city = row.optString("city"),
            county = row.optString("county"),
            level = row.optString("level"),
            displayName = row.optString("displayName"),
            verificationStatus = row.optString("verificationStatus"),
            verificationNote = row.optString("verificationNote"),
            historical = row.optBoolean("historical")
        )

    /**
     * Unlike most row parsers here, the id is read with optString, so a question without an id
     * parses with an empty id instead of throwing.
     */
    private fun parseHometownQuestion(row: JSONObject): HometownQuestion =
        HometownQuestion(
            id = row.optString("id"),
            city = row.optString("city"),
            type = row.optString("type"),
            prompt = row.optString("prompt"),
            options = row.optJSONArray("options").toList { option ->
                HometownQuestionOption(
                    value = option.optString("value"),
                    label = option.optString("label")
                )
            }
        )

    /**
     * A missing status is read as "approved", not as an empty string, so an older payload without
     * the field is treated as an approved guarantee. Any other value the server sends, including
     * an empty one, is kept as sent.
     */
    private fun parseMemberGuarantee(row: JSONObject): MemberGuarantee =
        MemberGuarantee(
            id = row.getString("id"),
            requesterMemberId = row.optString("requesterMemberId"),
            guarantor = row.optString("guarantor"),
            guaranteed = row.optString("guaranteed"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            reason = row.optString("reason"),
            status = row.optString("status", "approved"),
            guarantorNote = row.optString("guarantorNote"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt")
        )

    private fun parseMobileMemberSummary(row: JSONObject): MobileMemberSummary =
        MobileMemberSummary(
            id = row.getString("id"),
            name = row.optString("name"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            industry = row.optString("industry"),
            company = row.optString("company"),
            status = row.optString("status")
        )

    /**
     * The event object is required, and getJSONObject throws JSONException when it is absent,
     * failing the whole detail. A ticket row without an id throws in the same way. Page, lottery
     * and radar fall back to empty objects, and the arrays are passed to toList as the possibly
     * null result of optJSONArray. Registrations and attendees share one row parser, so both lists
     * hold the same type.
     */
    private fun parseMobileEventDetail(json: JSONObject): MobileEventDetail {
        // An absent page object becomes an empty one, so each page text reads as an empty string
        // instead of failing the event.
        val page = json.optJSONObject("page") ?: JSONObject()
        return MobileEventDetail(
            event = parseHomeEvent(json.getJSONObject("event")),
            page = BusinessEventPage(
                headline = page.optString("headline"),
                intro = page.optString("intro"),
                agenda = page.optString("agenda"),
                sponsorText = page.optString("sponsorText")
            ),
            tickets = json.optJSONArray("tickets").toList { row ->
                EventTicketOption(
                    id = row.getString("id"),
                    name = row.optString("name"),
                    price = row.optInt("price"),
                    quota = row.optInt("quota"),
                    sold = row.optInt("sold"),
                    benefits = row.optString("benefits"),
                    status = row.optString("status")
                )
            },
            sponsorPlacements = json.optJSONArray("sponsorPlacements").toList(::parseSponsorPlacement),
            registrations = json.optJSONArray("registrations").toList(::parseRegistration),
            attendees = json.optJSONArray("attendees").toList(::parseRegistration),
            lottery = parseEventLotterySnapshot(json.optJSONObject("lottery") ?: JSONObject()),
            radar = parseBusinessRadarSnapshot(json.optJSONObject("radar") ?: JSONObject()),
            canManage = json.optBoolean("canManage")
        )
    }

    /**
     * Nothing in a snapshot is required. Prizes, entries and winners all read ids with optString,
     * so an empty object yields a snapshot with canManage false.
     */
    private fun parseEventLotterySnapshot(row: JSONObject): EventLotterySnapshot =
        EventLotterySnapshot(
            prizes = row.optJSONArray("prizes").toList(::parseEventLotteryPrize),
            entries = row.optJSONArray("entries").toList(::parseEventLotteryEntry),
            myEntries = row.optJSONArray("myEntries").toList(::parseEventLotteryEntry),
            winners = row.optJSONArray("winners").toList { winner ->
                EventLotteryWinner(
                    id = winner.optString("id"),
                    eventId = winner.optString("eventId"),
                    prizeId = winner.optString("prizeId"),
                    prizeName = winner.optString("prizeName"),
                    memberId = winner.optString("memberId"),
                    memberName = winner.optString("memberName"),
                    status = winner.optString("status"),
                    drawnAt = winner.optString("drawnAt"),
                    confirmedAt = winner.optString("confirmedAt")
                )
            },
            canManage = row.optBoolean("canManage")
        )

    /**
     * Counts read 0 when absent, and allowRepeat reads false, so a prize without these fields
     * looks like a prize with no winners that does not allow repeat wins.
     */
    private fun parseEventLotteryPrize(row: JSONObject): EventLotteryPrize =
        EventLotteryPrize(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            name = row.optString("name"),
            description = row.optString("description"),
            winnerCount = row.optInt("winnerCount"),
            allowRepeat = row.optBoolean("allowRepeat"),
            status = row.optString("status"),
            participantCount = row.optInt("participantCount"),
            activeWinnerCount = row.optInt("activeWinnerCount"),
            openedAt = row.optString("openedAt"),
            drawnAt = row.optString("drawnAt"),
            completedAt = row.optString("completedAt")
        )

    /**
     * shakeCount reads 0 when absent, the same value as an entry that was never shaken.
     */
    private fun parseEventLotteryEntry(row: JSONObject): EventLotteryEntry =
        EventLotteryEntry(
            id = row.optString("id"),
            eventId = row.optString("eventId"),
            prizeId = row.optString("prizeId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            shakeCount = row.optInt("shakeCount"),
            joinedAt = row.optString("joinedAt"),
            lastShakenAt = row.optString("lastShakenAt")
        )
}
