// Stand-in for Firebase Instance ID (firebase-iid): the result of FirebaseInstanceId.instanceId,
// carrying the locally generated token.
package com.google.firebase.iid

class InstanceIdResult internal constructor(val token: String)
