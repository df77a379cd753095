/*
 * Question tied to a city, holding a type string, a prompt and an ordered list of options.
 */
package org.galvivik.association.core

data class HometownQuestion(
    val id: String,
    val city: String,
    val type: String,
    val prompt: String,
    val options: List<HometownQuestionOption>,
)
