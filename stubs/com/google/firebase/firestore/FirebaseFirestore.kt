// Stand-in for Cloud Firestore's FirebaseFirestore: one in-memory document store shared by the whole
// process, holding each collection's documents as JSON-like trees. Nothing is persisted or synced.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    private val collections = HashMap<String, MutableMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun find(collection: String, id: String): Map<String, Any?>? = synchronized(collections) {
        collections[collection]?.get(id)?.let { DocumentValues.copyFields(it) }
    }

    internal fun findAll(collection: String): List<Pair<String, Map<String, Any?>>> = synchronized(collections) {
        collections[collection].orEmpty().map { (id, fields) -> id to DocumentValues.copyFields(fields) }
    }

    internal fun store(collection: String, id: String, fields: Map<String, Any?>) = synchronized(collections) {
        collections.getOrPut(collection) { HashMap() }[id] = DocumentValues.copyFields(fields)
    }

    /** Applies [change] to a copy of an existing document and stores it; false if there is none. */
    internal fun change(collection: String, id: String, change: (MutableMap<String, Any?>) -> Unit): Boolean =
        synchronized(collections) {
            val fields = find(collection, id) ?: return false
            val changed = DocumentValues.copyFields(fields)
            change(changed)
            store(collection, id, changed)
            true
        }

    internal fun remove(collection: String, id: String) {
        synchronized(collections) { collections[collection]?.remove(id) }
    }

    companion object {
        private val firestore = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = firestore

        /** Empties the shared store (for tests). */
        @JvmStatic
        fun clearAll() {
            synchronized(firestore.collections) { firestore.collections.clear() }
        }
    }
}
