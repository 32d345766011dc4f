// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document of the in-memory store as
// it was when read (data is null when the document did not exist); toObject maps it with Gson.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>?) {
    open val data: Map<String, Any?>?
        get() = fields?.let { DocumentValues.copyFields(it) }

    open fun <T : Any> toObject(valueType: Class<T>): T? = fields?.let { DocumentValues.toObject(it, valueType) }
}
