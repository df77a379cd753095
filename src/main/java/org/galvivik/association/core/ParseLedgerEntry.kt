/*
 * Wraps the client's parseLedgerEntry as a JSONObject-to-LedgerEntry function object, delegating
 * each call unchanged.
 */
package org.galvivik.association.core

import org.json.JSONObject

internal class ParseLedgerEntry(
    private val receiver: AssociationApiClient,
) : (JSONObject) -> LedgerEntry {
    override fun invoke(json: JSONObject): LedgerEntry =
        receiver.parseLedgerEntry(json)
}
