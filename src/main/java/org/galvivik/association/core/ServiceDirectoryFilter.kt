/*
 * Immutable directory filter whose defaults are scope "chapter", category and certification "all",
 * and empty district and keyword.
 */
package org.galvivik.association.core

data class ServiceDirectoryFilter(
    val scope: String = "chapter",
    val category: String = "all",
    val district: String = "",
    val certification: String = "all",
    val keyword: String = "",
)
