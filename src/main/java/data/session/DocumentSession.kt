package data.session

import android.app.appsearch.AppSearchBatchResult
import android.app.appsearch.AppSearchManager
import android.app.appsearch.AppSearchResult
import android.app.appsearch.AppSearchSession
import android.app.appsearch.BatchResultCallback
import android.app.appsearch.PutDocumentsRequest
import android.app.appsearch.SetSchemaRequest
import android.content.Context
import app.logging2.LogHelper
import java.io.Closeable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Opens write sessions on the device's AppSearch storage, the store the AI suggestion service
 * reads the app's contextual insight documents from (database [DATABASE]).
 */
class DocumentSessionProvider(private val context: Context) {

    /**
     * A session on the insight database; without AppSearch on the device (or when it refuses the
     * session) the session writes nothing and answers "".
     */
    suspend fun openSession(): DocumentSession {
        val manager = context.getSystemService(AppSearchManager::class.java)
            ?: return DocumentSession(null).also { LogHelper.errorTagged(TAG, "no AppSearch service") }
        val searchContext = AppSearchManager.SearchContext.Builder(DATABASE).build()
        val result = suspendCancellableCoroutine<AppSearchResult<AppSearchSession>> { cont ->
            manager.createSearchSession(searchContext, EXECUTOR) { cont.resume(it) }
        }
        if (!result.isSuccess) LogHelper.errorTagged(TAG, "session failed: ${result.errorMessage}")
        return DocumentSession(if (result.isSuccess) result.resultValue else null)
    }

    companion object {
        private const val TAG = "DocumentSessionProvider"

        /** The database the insight documents live in. */
        const val DATABASE = "ContextualInsightData"

        internal val EXECUTOR: Executor = Executors.newSingleThreadExecutor()
    }
}

/**
 * One AppSearch session: [write] stores a document object of the AI suggestion schema (its
 * schema types set first, so a changed document shape replaces the stored schema).
 */
class DocumentSession internal constructor(private val session: AppSearchSession?) : Closeable {

    /** Stores [document]; answers its id, or "" when nothing was stored. */
    suspend fun write(document: Any): String {
        val session = session ?: return ""
        val converted = InsightDocuments.convert(document)
        val schemaRequest = SetSchemaRequest.Builder()
            .addSchemas(converted.schemas)
            .setForceOverride(true)
            .build()
        val schemaResult = suspendCancellableCoroutine<AppSearchResult<*>> { cont ->
            session.setSchema(schemaRequest, DocumentSessionProvider.EXECUTOR, DocumentSessionProvider.EXECUTOR) {
                cont.resume(it)
            }
        }
        if (!schemaResult.isSuccess) {
            LogHelper.errorTagged(TAG, "setSchema failed: ${schemaResult.errorMessage}")
            return ""
        }
        val putRequest = PutDocumentsRequest.Builder().addGenericDocuments(converted.document).build()
        val putResult = suspendCancellableCoroutine<AppSearchBatchResult<String, Void>?> { cont ->
            session.put(putRequest, DocumentSessionProvider.EXECUTOR, object : BatchResultCallback<String, Void> {
                override fun onResult(result: AppSearchBatchResult<String, Void>) = cont.resume(result)

                override fun onSystemError(throwable: Throwable?) {
                    LogHelper.errorTagged(TAG, "put failed: ${throwable?.message}")
                    cont.resume(null)
                }
            })
        }
        val id = converted.document.id
        if (putResult == null || !putResult.isSuccess) {
            LogHelper.errorTagged(TAG, "put failed: ${putResult?.failures?.get(id)?.errorMessage}")
            return ""
        }
        return id
    }

    override fun close() {
        session?.close()
    }

    private companion object {
        const val TAG = "DocumentSession"
    }
}
