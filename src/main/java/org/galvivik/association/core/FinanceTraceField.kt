package org.galvivik.association.core

data class FinanceTraceField(
    val label: String,
    val value: String,
)
