package org.galvivik.association.core

import org.galvivik.association.BuildConfig

/**
 * baseUrl is the one API base URL setting: the system property "association.apiBaseUrl" when it
 * is set and not blank, else BuildConfig.ASSOCIATION_API_BASE_URL.
 */
enum class AssociationApiConfig(val isCloud: Boolean) {
    LocalEmulator(isCloud = false);

    val baseUrl: String
        get() = System.getProperty("association.apiBaseUrl")?.takeIf { it.isNotBlank() }
            ?: BuildConfig.ASSOCIATION_API_BASE_URL
}
