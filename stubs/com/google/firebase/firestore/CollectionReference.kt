// Stand-in for Cloud Firestore's CollectionReference: a query over a whole collection of the
// in-memory store that also hands out document references and adds documents under new ids.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks
import java.security.SecureRandom

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionPath: String) :
    Query(firestore, collectionPath, emptyList(), null) {

    /** A reference to a new document with a random 20-character id. */
    fun document(): DocumentReference {
        val id = CharArray(20) { ID_CHARACTERS[random.nextInt(ID_CHARACTERS.length)] }
        return document(String(id))
    }

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, collectionPath, documentPath)

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        return StubTasks.onMainLooper {
            firestore.store(collectionPath, reference.id, DocumentValues.toFields(data))
            reference
        }
    }

    private companion object {
        const val ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
    }
}
