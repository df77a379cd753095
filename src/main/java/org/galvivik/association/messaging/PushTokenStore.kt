/*
 * Keeps a single pending push token in private shared preferences; the messaging service writes
 * it, and PushDeviceRegistrar reads it and then clears it.
 */
package org.galvivik.association.messaging

import android.content.Context

object PushTokenStore {
    private const val preferencesName = "association_push"
    private const val tokenKey = "pending_fcm_token"

    /**
     * apply writes asynchronously, and a newer token overwrites the older one under the same key.
     */
    fun save(context: Context, token: String) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .edit()
            .putString(tokenKey, token)
            .apply()
    }

    fun pending(context: Context): String? = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        .getString(tokenKey, null)

    fun clear(context: Context) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .edit()
            .remove(tokenKey)
            .apply()
    }
}
