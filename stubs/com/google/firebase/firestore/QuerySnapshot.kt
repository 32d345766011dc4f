// Stand-in for Cloud Firestore's QuerySnapshot: the documents a query found in the in-memory store,
// iterable as QueryDocumentSnapshots and listed as documents.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(private val results: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot>
        get() = results

    override fun iterator(): Iterator<QueryDocumentSnapshot> = results.iterator()
}
