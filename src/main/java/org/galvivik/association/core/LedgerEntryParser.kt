/*
 * Maps one JSONObject to a LedgerEntry by calling the client's parseLedgerEntry.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class LedgerEntryParser(
    private val client: AssociationApiClient
) : (JSONObject) -> LedgerEntry {
    override fun invoke(item: JSONObject): LedgerEntry = client.parseLedgerEntry(item)
}
