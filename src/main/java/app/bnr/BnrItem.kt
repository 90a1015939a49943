/*
 * Backup-and-restore entries keyed by a string, plus helpers that turn text into gzip-compressed
 * Base64 and back. On backup, readFromSource supplies the current value, which is wrapped in a
 * BackUpDataModel with an empty default and compression off. On restore, the source version is
 * checked first, then the stored value is validated, and only data passing both checks reaches the
 * subclass's restoreItem. The same validator supplies the test data exposed as targets. The
 * companion helpers return their input unchanged when decoding or compression fails.
 */
package app.bnr

import android.util.Base64
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.BnrVersion
import com.samsung.android.forest.domain.model.bnr.DwbBnrVersionHistory
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import app.bnr.validator.AnyValueValidator
import app.bnr.validator.BnrValidator

private const val TAG = "BnrSingleItem"

abstract class BnrItem(val key: String) : BackupSource {
    override val defaultValue = ""

    // A fresh validator is created on every access
    open fun getValidator(): BnrValidator = AnyValueValidator()

    /**
     * Marked final so every subclass backs up the same way: only readFromSource differs, and
     * itemKey is ignored in favour of this entry's own key.
     */
    final override suspend fun fetchSource(itemKey: String, data: BnrSourceInfoHelper): BackUpDataModel {
        val value = readFromSource(data)
        LogHelper.debugTagged(TAG, "key = $key")

        return BackUpDataModel(key, value, defaultValue, needCompress)
    }

    /** The backup model of this entry, the same one [fetchSource] returns. */
    suspend fun createBackUpDataModel(helper: BnrSourceInfoHelper): BackUpDataModel = fetchSource(key, helper)

    final override suspend fun prepareBackup() {}

    abstract suspend fun readFromSource(helper: BnrSourceInfoHelper): String

    final override suspend fun restoreData(
        backUpModel: BackUpDataModel,
        helper: BnrSourceInfoHelper
    ): RestoreResData {

        // The version gate runs before the value is even read, so data from an unsupported source
        // yields NOT_SUPPORTED rather than INVALID_DATA.
        if (!isSupportedVersion(helper)) {
            return RestoreResData(key, RestoreResultType.RESULT_FAIL, RestoreErrorType.NOT_SUPPORTED)
        }

        val value = backUpModel.value
        val isValid: Boolean = getValidator().isValid(value)

        LogHelper.infoTagged(TAG, "key = $key, isValid = $isValid")

        // Only values accepted by the validator reach restoreItem; with the default
        // AnyValueValidator, every value passes.
        return if (isValid) {
            restoreItem(backUpModel, helper)
        } else {
            RestoreResData(key, RestoreResultType.RESULT_FAIL, RestoreErrorType.INVALID_DATA)
        }
    }

    open fun isSupportedVersion(helper: BnrSourceInfoHelper): Boolean {
        // Returns false only when the source version equals DwbBnrVersionHistory.EARLIEST, so
        // every other version is accepted; subclasses may override this to be stricter.
        return !BnrVersion(helper.srcVersion).isSameTo(DwbBnrVersionHistory.EARLIEST)
    }

    abstract suspend fun restoreItem(
        backUpModel: BackUpDataModel,
        helper: BnrSourceInfoHelper
    ): RestoreResData

    /**
     * Built anew on each read from a fresh validator's test data, with every entry tagged with
     * this item's key.
     */
    override val targets: List<BackUpTestDataModel>
        get() = getValidator().testData().map { validData ->
            BackUpTestDataModel(
                key,
                validData.value,
                validData.expected,
                validData.defaultValue
            )
        }

    override val needCompress = false

    companion object {
        @JvmStatic
        fun unzipBase64(value: String): String {
            // Text that is not valid Base64 is returned as it is, so plain values pass through
            // without change.
            val data = try { Base64.decode(value, Base64.NO_WRAP) } catch (e: IllegalArgumentException) { return value }

            // Input that decodes to no bytes, or to bytes that are only whitespace as UTF-8,
            // yields an empty string; for example, an empty input decodes to zero bytes and
            // returns "".
            if (Base64.decode(value, Base64.NO_WRAP)
                    .toString(StandardCharsets.UTF_8)
                    .trim().isEmpty() || data == null || data.isEmpty()
            ) {
                return ""
            }

            val stringBuffer = StringBuffer()
            try {
                GZIPInputStream(ByteArrayInputStream(data)).use {
                    // readLine drops line terminators, so multi-line text loses its line breaks:
                    // "a\nb" zipped and then unzipped comes back as "ab".
                    BufferedReader(
                        InputStreamReader(it, StandardCharsets.UTF_8)
                    ).use { bufferedReader ->
                        var str: String?
                        while (bufferedReader.readLine().also { str = it } != null) {
                            stringBuffer.append(str)
                        }
                    }
                    return@unzipBase64 stringBuffer.toString()
                }
            } catch (e1: IllegalArgumentException) {
                LogHelper.errorTagged("BnrItem", "fail to unzip data ${e1.printStackTrace()}")
                // Data that cannot be gunzipped is handed back in its original Base64 form.
                return@unzipBase64 value
            } catch (e2: IOException) {
                LogHelper.errorTagged("BnrItem", "fail to unzip data ${e2.printStackTrace()}")
                return@unzipBase64 value
            }
        }

        @JvmStatic
        fun zipToBase64(value: String): String {
            var decodeData = ""

            try {
                val outputStream = ByteArrayOutputStream()
                // Closing the stream through use writes the gzip trailer before the bytes are read
                // at the encode step.
                GZIPOutputStream(outputStream).use {
                    it.write(value.toByteArray(Charsets.UTF_8))
                    it.flush()
                    it.finish()
                }
                decodeData = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            } catch (e1: IllegalArgumentException) {
                LogHelper.errorTagged("BnrItem", "fail to zip data ${e1.printStackTrace()}")
                return value
            } catch (e2: IOException) {
                LogHelper.errorTagged("BnrItem", "fail to zip data ${e2.printStackTrace()}")
                return value
            }

            // An empty encoding falls back to the original value, matching the failure paths
            // above.
            return decodeData.ifEmpty { value }
        }
    }
}
