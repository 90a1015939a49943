package log

import app.logging2.LogHelper

/**
 * Tagged log calls of the app's use cases and services. Every call goes to [LogHelper], which
 * adds the app prefix to the tag and drops null messages.
 */
object AppLog {
    @JvmStatic
    fun info(tag: String?, msg: String?) = LogHelper.infoTagged(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = LogHelper.warnTagged(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = LogHelper.errorTagged(tag, msg)

    /** An error without a tag of its own. */
    @JvmStatic
    fun error(msg: String?) = LogHelper.error(msg)

    /** A diagnostic line, logged at debug level. */
    @JvmStatic
    fun log(tag: String?, msg: String?) = LogHelper.debugTagged(tag, msg)

    /** A line of a multi-line report (the upload summaries), logged at info level. */
    @JvmStatic
    fun write(tag: String?, msg: String?) = LogHelper.infoTagged(tag, msg)

    /** Hides the middle of an id before it is logged. */
    @JvmStatic
    fun mask(msg: String?): String = LogHelper.mask(msg)

    /** A diagnostic line without a tag of its own, logged at debug level. */
    @JvmStatic
    fun log(msg: String?) = LogHelper.debug(msg)

    @JvmStatic
    fun debugTagged(tag: String?, msg: String?) = LogHelper.debugTagged(tag, msg)
}
