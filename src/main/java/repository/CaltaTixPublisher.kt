package repository

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel

interface CaltaTixPublisher {
    /**
     * closeSession is synchronous; publish takes a continuation and returns an untyped result.
     */
    fun closeSession()
    suspend fun publish(document: CaltaTixDocumentModel): String
}
