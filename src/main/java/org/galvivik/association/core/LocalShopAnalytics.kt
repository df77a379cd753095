/*
 * Bundles one shop's analytics for one month into an immutable snapshot of KPI figures, daily,
 * channel and campaign series, top products and low-stock alerts, alongside the selectable months
 * list.
 */
package org.galvivik.association.core

data class LocalShopAnalytics(
    val shopId: String,
    val shopName: String,
    val chapterCode: String,
    val chapterName: String,
    val month: String,
    val availableMonths: List<String>,
    val kpi: LocalShopAnalyticsKpi,
    val dailyTrend: List<LocalShopAnalyticsSeries>,
    val channels: List<LocalShopAnalyticsSeries>,
    val campaigns: List<LocalShopAnalyticsSeries>,
    val topProducts: List<LocalShopAnalyticsProduct>,
    val lowStock: List<LocalShopStockAlert>,
    val generatedAt: String
)
