// Stand-in for Cloud Firestore's DocumentReference: reads and writes one document of the in-memory
// store. Writes apply at once; each task completes on the main looper. update takes dotted field
// paths ("social.id") and fails when the document does not exist, like the real client.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String
) {
    fun set(data: Any): Task<Void> = StubTasks.onMainLooper<Void> {
        firestore.store(collectionPath, id, DocumentValues.toFields(data))
        null
    }

    fun update(data: Map<String, Any?>): Task<Void> = StubTasks.onMainLooper<Void> {
        val values = data.mapValues { (_, value) -> DocumentValues.toTree(value) }
        val updated = firestore.change(collectionPath, id) { fields ->
            values.forEach { (path, value) -> DocumentValues.write(fields, path, value) }
        }
        check(updated) { "NOT_FOUND: No document to update: $collectionPath/$id" }
        null
    }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> = StubTasks.onMainLooper<Void> {
        firestore.remove(collectionPath, id)
        null
    }

    fun get(): Task<DocumentSnapshot> = StubTasks.onMainLooper { DocumentSnapshot(id, firestore.find(collectionPath, id)) }
}
