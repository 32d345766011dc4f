// Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document found by a query, which always
// exists, so its data and toObject are never null.
package com.google.firebase.firestore

class QueryDocumentSnapshot internal constructor(id: String, private val fields: Map<String, Any?>) :
    DocumentSnapshot(id, fields) {
    override val data: Map<String, Any?>
        get() = DocumentValues.copyFields(fields)

    override fun <T : Any> toObject(valueType: Class<T>): T = DocumentValues.toObject(fields, valueType)
}
