// A stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): a received
// push message and its data payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
