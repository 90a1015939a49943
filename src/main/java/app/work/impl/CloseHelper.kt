package app.work.impl

import android.content.Context
import android.text.TextUtils
import app.logging2.LogHelper
import java.io.Closeable
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Static helpers the app reaches under this R8 name: where the push SDK keeps the downloaded
 * resources of a marketing message, closing a resource after a block, starting a suspend block
 * by hand, and the log lines of the contextual-insight capability check.
 */
abstract class CloseHelper {
    companion object {
        private const val RESOURCE_ROOT = "ppmt"
        private const val INSIGHT_TAG = "InsightCapability"

        /**
         * Folder of the message's downloaded resources: `<files>/ppmt/<mid>`, the layout the
         * marketing cleanup walks. Null without a context or an id.
         */
        @JvmStatic
        fun getFolderPath(context: Context?, mid: String?): String? {
            if (context == null || TextUtils.isEmpty(mid)) return null
            val root = File(context.applicationContext.filesDir, RESOURCE_ROOT)
            return File(root, mid!!).path
        }

        /** The same folder, named by the code that deletes a message's files. */
        @JvmStatic
        fun getResourceDir(context: Context?, mid: String?): String? = getFolderPath(context, mid)

        /**
         * The same folder, for the parser that fills a notification or popup from it; the folder
         * is created when it is missing so that downloads can be stored there.
         */
        @JvmStatic
        fun initProxyNotification(context: Context?, mid: String?): String? {
            val path = getFolderPath(context, mid) ?: return null
            val dir = File(path)
            if (!dir.exists() && !dir.mkdirs()) {
                LogHelper.warnTagged("CloseHelper", "cannot create resource folder of $mid")
            }
            return path
        }

        /**
         * Closes [closeable] after a block; an exception from close is added to [cause] when the
         * block itself failed, and thrown otherwise.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> {}
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        /**
         * Creates (without starting) the coroutine of [block] on [receiver]; it reports to
         * [completion].
         */
        @JvmStatic
        fun <R, T> create(receiver: R, completion: Continuation<T>, block: suspend R.() -> T): Continuation<Unit> =
            block.createCoroutineUnintercepted(receiver, completion)

        @JvmStatic
        fun debug(msg: String?) = LogHelper.debugTagged(INSIGHT_TAG, msg)

        @JvmStatic
        fun info(msg: String?) = LogHelper.infoTagged(INSIGHT_TAG, msg)

        @JvmStatic
        fun warn(msg: String?) = LogHelper.warnTagged(INSIGHT_TAG, msg)
    }
}
