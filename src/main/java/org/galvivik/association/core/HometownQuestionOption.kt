package org.galvivik.association.core

data class HometownQuestionOption(
    val value: String,
    val label: String,
)
