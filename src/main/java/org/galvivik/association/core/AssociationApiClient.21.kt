package org.galvivik.association.core

import org.json.JSONObject

// Parsers that turn JSON rows into the shipping and enterprise summary objects.
class AssociationApiClient {

    /**
     * Every amount is taken as sent, and nothing here recomputes totals. A row carrying only
     * goodsAmount 100 parses with shippingAmount 0 and totalAmount 0, not 100. Missing counts read
     * as 0 and missing flags as false.
     */
    internal fun parseShippingEstimate(row: JSONObject): ShippingEstimateSummary {
        return ShippingEstimateSummary(
            deliveryRegion = row.optString("deliveryRegion"),
            goodsAmount = row.optInt("goodsAmount"),
            shippingAmount = row.optInt("shippingAmount"),
            totalAmount = row.optInt("totalAmount"),
            supplierCount = row.optInt("supplierCount"),
            remote = row.optBoolean("remote"),
            allocations = row.optJSONArray("allocations").toList { item ->
                ShippingAllocationSummary(
                    supplierId = item.optString("supplierId"),
                    supplierName = item.optString("supplierName"),
                    templateName = item.optString("templateName"),
                    chargeMode = item.optString("chargeMode"),
                    goodsAmount = item.optInt("goodsAmount"),
                    weightGrams = item.optInt("weightGrams"),
                    pieces = item.optInt("pieces"),
                    baseShippingAmount = item.optInt("baseShippingAmount"),
                    remoteSurcharge = item.optInt("remoteSurcharge"),
                    shippingAmount = item.optInt("shippingAmount"),
                    freeShipping = item.optBoolean("freeShipping"),
                    remote = item.optBoolean("remote"),
                    ruleDescription = item.optString("ruleDescription")
                )
            }
        )
    }

    /**
     * Only id is required, and getString throws JSONException when it is missing. Other text
     * fields read as empty text and annualFee as 0.
     */
    internal fun parseEnterpriseTenant(row: JSONObject): EnterpriseTenantSummary {
        return EnterpriseTenantSummary(
            id = row.getString("id"),
            chapterCode = row.optString("chapterCode"),
            chapterName = row.optString("chapterName"),
            name = row.optString("name"),
            industry = row.optString("industry"),
            ownerMemberId = row.optString("ownerMemberId"),
            ownerName = row.optString("ownerName"),
            contact = row.optString("contact"),
            annualFee = row.optInt("annualFee"),
            status = row.optString("status"),
            intro = row.optString("intro")
        )
    }

    /**
     * tenantId is the only required key, and a missing one throws. A missing count reads as 0, and
     * a missing canManage reads as false.
     */
    private fun parseEnterpriseDashboard(row: JSONObject): EnterpriseDashboardSummary {
        return EnterpriseDashboardSummary(
            tenantId = row.getString("tenantId"),
            tenantName = row.optString("tenantName"),
            roleCode = row.optString("roleCode"),
            roleName = row.optString("roleName"),
            canManage = row.optBoolean("canManage"),
            employeeCount = row.optInt("employeeCount"),
            pendingApplications = row.optInt("pendingApplications"),
            activeTasks = row.optInt("activeTasks"),
            overdueTasks = row.optInt("overdueTasks"),
            openOpportunities = row.optInt("openOpportunities"),
            opportunityAmount = row.optInt("opportunityAmount"),
            unsignedContracts = row.optInt("unsignedContracts"),
            todayCheckIns = row.optInt("todayCheckIns")
        )
    }

    /**
     * id is required and throws when missing. This parser is also used for eligible successors in
     * the handover overview, so each successor row needs an id as well.
     */
    internal fun parseEnterpriseEmployee(row: JSONObject): EnterpriseEmployeeSummary {
        return EnterpriseEmployeeSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            roleCode = row.optString("roleCode"),
            role = row.optString("role"),
            departmentId = row.optString("departmentId"),
            department = row.optString("department"),
            phone = row.optString("phone"),
            status = row.optString("status"),
            statusNote = row.optString("statusNote"),
            joinedAt = row.optString("joinedAt")
        )
    }

    /**
     * id is optional here, so an item without one parses with empty text.
     */
    internal fun parseEnterpriseEmployeeHandoverItem(row: JSONObject): EnterpriseHandoverItemSummary {
        return EnterpriseHandoverItemSummary(
            id = row.optString("id"),
            type = row.optString("type"),
            title = row.optString("title"),
            status = row.optString("status"),
            updatedAt = row.optString("updatedAt")
        )
    }

    /**
     * Every field, id included, uses opt readers, so an empty object still parses. Items reuse the
     * item parser below, so an item row also never throws for missing keys.
     */
    internal fun parseEnterpriseEmployeeHandover(row: JSONObject): EnterpriseEmployeeHandoverSummary {
        return EnterpriseEmployeeHandoverSummary(
            id = row.optString("id"),
            tenantId = row.optString("tenantId"),
            employeeId = row.optString("employeeId"),
            departingMemberId = row.optString("departingMemberId"),
            departingMemberName = row.optString("departingMemberName"),
            successorEmployeeId = row.optString("successorEmployeeId"),
            successorMemberId = row.optString("successorMemberId"),
            successorMemberName = row.optString("successorMemberName"),
            status = row.optString("status"),
            note = row.optString("note"),
            items = row.optJSONArray("items").toList(::parseEnterpriseEmployeeHandoverItem),
            createdByName = row.optString("createdByName"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt"),
            acceptedAt = row.optString("acceptedAt"),
            cancellationNote = row.optString("cancellationNote")
        )
    }

    /**
     * The employee object is required, and getJSONObject throws JSONException if it is absent. The
     * lists go through optJSONArray, so toList receives a null array when a key is missing. A
     * missing activeHandover yields null.
     */
    private fun parseEnterpriseEmployeeHandoverOverview(row: JSONObject): EnterpriseEmployeeHandoverOverview {
        return EnterpriseEmployeeHandoverOverview(
            employee = parseEnterpriseEmployee(row.getJSONObject("employee")),
            pendingItems = row.optJSONArray("pendingItems").toList(::parseEnterpriseEmployeeHandoverItem),
            eligibleSuccessors = row.optJSONArray("eligibleSuccessors").toList(::parseEnterpriseEmployee),
            activeHandover = row.optJSONObject("activeHandover")?.let(::parseEnterpriseEmployeeHandover),
            history = row.optJSONArray("history").toList(::parseEnterpriseEmployeeHandover)
        )
    }

    /**
     * id is required. A missing sortOrder reads as 0, so departments without one share that
     * position.
     */
    internal fun parseEnterpriseDepartment(row: JSONObject): EnterpriseDepartmentSummary {
        return EnterpriseDepartmentSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            name = row.optString("name"),
            description = row.optString("description"),
            managerMemberId = row.optString("managerMemberId"),
            managerName = row.optString("managerName"),
            status = row.optString("status"),
            sortOrder = row.optInt("sortOrder"),
            employeeCount = row.optInt("employeeCount")
        )
    }

    /**
     * id is required. maxUses and useCount default to 0 when missing, and nothing here compares
     * them.
     */
    internal fun parseEnterpriseEmployeeInvite(row: JSONObject): EnterpriseEmployeeInviteSummary {
        return EnterpriseEmployeeInviteSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            tenantName = row.optString("tenantName"),
            code = row.optString("code"),
            qrPayload = row.optString("qrPayload"),
            department = row.optString("department"),
            roleCode = row.optString("roleCode"),
            roleName = row.optString("roleName"),
            status = row.optString("status"),
            maxUses = row.optInt("maxUses"),
            useCount = row.optInt("useCount"),
            expiresAt = row.optString("expiresAt"),
            createdByMemberId = row.optString("createdByMemberId"),
            createdByName = row.optString("createdByName"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * id is required. Review fields such as reviewer and reviewNote read as empty text until they
     * are present in the row.
     */
    internal fun parseEnterpriseEmployeeApplication(row: JSONObject): EnterpriseEmployeeApplicationSummary {
        return EnterpriseEmployeeApplicationSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            tenantName = row.optString("tenantName"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            department = row.optString("department"),
            phone = row.optString("phone"),
            reason = row.optString("reason"),
            inviteId = row.optString("inviteId"),
            source = row.optString("source"),
            requestedRoleCode = row.optString("requestedRoleCode"),
            status = row.optString("status"),
            reviewer = row.optString("reviewer"),
            reviewNote = row.optString("reviewNote"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )
    }

    /**
     * id is required, and other fields default to empty text.
     */
    internal fun parseEnterpriseAnnouncement(row: JSONObject): EnterpriseAnnouncementSummary {
        return EnterpriseAnnouncementSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            title = row.optString("title"),
            content = row.optString("content"),
            publisher = row.optString("publisher"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * id is required. visibility is kept as the raw text sent.
     */
    internal fun parseEnterpriseWorkLog(row: JSONObject): EnterpriseWorkLogSummary {
        return EnterpriseWorkLogSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            content = row.optString("content"),
            visibility = row.optString("visibility"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * Missing latitude or longitude becomes NaN, not 0, so a check-in without coordinates is not
     * placed at 0,0. Missing checkInType and attendanceStatus fall back to the two literal
     * defaults here, not to empty text. A missing distanceMeters reads as 0.
     */
    internal fun parseEnterpriseCheckIn(row: JSONObject): EnterpriseCheckInSummary {
        return EnterpriseCheckInSummary(
            id = row.getString("id"),
            tenantId = row.optString("tenantId"),
            memberId = row.optString("memberId"),
            memberName = row.optString("memberName"),
            location = row.optString("location"),
            latitude = row.optDouble("latitude"),
            longitude = row.optDouble("longitude"),
            remark = row.optString("remark"),
            checkInType = row.optString("checkInType", "签到"),
            attendanceRuleId = row.optString("attendanceRuleId"),
            attendanceStatus = row.optString("attendanceStatus", "待核验"),
            distanceMeters = row.optInt("distanceMeters"),
            createdAt = row.optString("createdAt")
        )
    }

    /**
     * Unlike most parsers in this class, id is read with optString, so a rule without an id parses
     * with an empty id instead of throwing. Missing coordinates become NaN, and radiusMeters and
     * both grace periods become 0.
     */
    internal fun parseEnterpriseAttendanceRule(row: JSONObject): EnterpriseAttendanceRuleSummary {
        return EnterpriseAttendanceRuleSummary(
            id = row.optString("id"),
            tenantId = row.optString("tenantId"),
            name = row.optString("name"),
            location = row.optString("location"),
            latitude = row.optDouble("latitude"),
            longitude = row.optDouble("longitude"),
            radiusMeters = row.optInt("radiusMeters"),
            workStart = row.optString("workStart"),
            workEnd = row.optString("workEnd"),
            lateGraceMinutes = row.optInt("lateGraceMinutes"),
            earlyLeaveGraceMinutes = row.optInt("earlyLeaveGraceMinutes"),
            enabled = row.optBoolean("enabled"),
            createdBy = row.optString("createdBy"),
            createdAt = row.optString("createdAt"),
            updatedAt = row.optString("updatedAt")
        )
    }
}
