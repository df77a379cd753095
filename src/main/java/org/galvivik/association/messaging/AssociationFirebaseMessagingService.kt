/*
 * Stores each newly issued messaging token as pending, for PushDeviceRegistrar to register later.
 */
package org.galvivik.association.messaging

import com.google.firebase.messaging.FirebaseMessagingService

class AssociationFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        PushTokenStore.save(applicationContext, token)
    }
}
