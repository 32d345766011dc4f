// Stand-in for Cloud Firestore's Query: filters and orders the documents of one collection in the
// in-memory store. Field paths may be dotted ("social.id"); numbers compare numerically, strings
// lexically, and a filter or orderBy leaves out documents that lack the field, like the real client.
// Without orderBy, results come in document id order.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(Map<String, Any?>) -> Boolean>,
    private val orderField: String?
) {
    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = DocumentValues.toTree(value)
        return where(field) { DocumentValues.isEqual(it, wanted) }
    }

    fun whereGreaterThan(field: String, value: Any): Query = whereCompared(field, value) { it > 0 }

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = whereCompared(field, value) { it >= 0 }

    fun whereLessThanOrEqualTo(field: String, value: Any): Query = whereCompared(field, value) { it <= 0 }

    fun orderBy(field: String): Query = Query(firestore, collectionPath, filters, field)

    fun get(): Task<QuerySnapshot> = StubTasks.onMainLooper {
        var found = firestore.findAll(collectionPath)
            .filter { (_, fields) -> filters.all { it(fields) } }
            .sortedBy { (id, _) -> id }
        if (orderField != null) {
            found = found
                .filter { (_, fields) -> DocumentValues.read(fields, orderField) !== DocumentValues.MISSING }
                .sortedWith { (_, a), (_, b) ->
                    DocumentValues.sortOrder(DocumentValues.read(a, orderField), DocumentValues.read(b, orderField))
                }
        }
        QuerySnapshot(found.map { (id, fields) -> QueryDocumentSnapshot(id, fields) })
    }

    /**
     * Any mix of filters and orderBy runs here, while the real server fails a range filter or
     * orderBy combined with filters on other fields until a matching composite index exists.
     */
    private fun whereCompared(field: String, value: Any, accept: (Int) -> Boolean): Query {
        val bound = DocumentValues.toTree(value)
        return where(field) { stored -> DocumentValues.compare(stored, bound)?.let(accept) ?: false }
    }

    private fun where(field: String, test: (Any?) -> Boolean): Query {
        val filter = { fields: Map<String, Any?> ->
            val stored = DocumentValues.read(fields, field)
            stored !== DocumentValues.MISSING && test(stored)
        }
        return Query(firestore, collectionPath, filters + filter, orderField)
    }
}
