/*
 * Handles registration with a remote policy service and fetches the package category list from it.
 * register stores the returned token, initialize passes that token to the remote source, and
 * unregister resets the token to its default. Each category fetch runs on workDispatch, downloads
 * the policy file into a cache path, reads the cache, and parses package and category pairs from
 * its XML.
 */
package data.repository

import android.content.pm.PackageManager
import app.category2.CategoryPath
import repository.ScpmCategoryManager
import app.persistence.PersistenceDataSource
import app.persistence.UsagePermissionType
import app.pkgdata.AppInfoProvider
import common.Result
import android.os.ParcelFileDescriptor
import android.util.Xml
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileOutputStream
import com.samsung.android.forest.data.datasource.remote.ScpmRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ScpmCategoryRepository(
    private val scpmRemoteDataSource: ScpmRemoteDataSource,
    private val remoteDataSource: CategoryPath,
    private val localDataSource: PersistenceDataSource,
    private val pkgQueryHelper: AppInfoProvider,
    private val workDispatch: CoroutineDispatcher,
) : ScpmCategoryManager {
    override suspend fun getScpmCategory() = withContext(workDispatch) {
        downloadScpmCategory()
    }

    override suspend fun initialize(): Result<Unit> {
        // The stored token is cast to String, and an empty token returns a failed Result without
        // contacting the remote source.
        return (localDataSource.loadValue(UsagePermissionType.SPC_TOKEN) as String).let {
            if (it.isEmpty()) {
                Result(IllegalStateException("token is empty"))
            } else {
                with(pkgQueryHelper) {
                    scpmRemoteDataSource.initialize(
                        SCPM_APP_ID,
                        getVersionName(null),
                        it,
                        ownPackage
                    )
                }
            }
        }
    }

    override suspend fun register(): Result<String> {
        val packageName = pkgQueryHelper.ownPackage

        // The signature is the first signer's certificate as a char string. Missing signing info
        // or an unknown package gives an empty signature rather than an exception.
        val signature = try {
            pkgQueryHelper.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo?.let { it.apkContentsSigners[0].toCharsString() } ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        return scpmRemoteDataSource.register(
            packageName,
            SCPM_APP_ID,
            signature
        ).apply {
            // The token is stored only when registration returns a value, so a failed call leaves
            // any earlier token in place.
            value?.let {
                localDataSource.setOrRemove(
                    UsagePermissionType.SPC_TOKEN,
                    it
                )
            }
        }
    }

    override suspend fun unregister(): Result<Unit> {
        // The token is reset only when the remote call returns a value, so a failed unregister
        // keeps it.
        return scpmRemoteDataSource.unregister(SCPM_APP_ID).apply {
            value?.let {
                // SPC token 초기화
                localDataSource.saveDefault(UsagePermissionType.SPC_TOKEN)
            }
        }
    }

    /**
     * Downloads the category policy file and caches it (the cached copy serves when the download
     * fails), then reads the package categories from the cached copy.
     */
    private suspend fun downloadScpmCategory(): Result<List<ScpmCategoryModel>> {
        val token = localDataSource.loadValue<String>(UsagePermissionType.SPC_TOKEN)
        if (token.isEmpty()) return Result(IllegalStateException("token is empty"))
        val download = scpmRemoteDataSource.getFileDescriptor(token, CATEGORY_FILE)
        // A failed download does not stop the parse: the copy cached by an earlier run is read
        // instead. Only a missing or unreadable cache makes the Result fail.
        download.value?.let { descriptor -> saveCategoryFile(descriptor) }
        download.ex?.let { LogHelper.debugTagged(TAG, "download failed. " + it.message) }
        return try {
            Result.success(parseCategories(File(remoteDataSource.path).readText(Charsets.UTF_8)))
        } catch (e: Throwable) {
            Result(e)
        }
    }

    /** Copies the downloaded policy file to the cache, line breaks included. */
    private fun saveCategoryFile(descriptor: ParcelFileDescriptor) {
        try {
            // useLines closes the stream and with it the descriptor. Lines are joined with \n, so
            // a trailing newline is dropped and CRLF breaks become LF.
            val text = ParcelFileDescriptor.AutoCloseInputStream(descriptor).bufferedReader().useLines { lines ->
                lines.joinToString("\n")
            }
            FileOutputStream(remoteDataSource.path).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        } catch (e: Throwable) {
            // Errors here are only logged, and the caller then parses whatever the cache path
            // already holds.
            LogHelper.debugTagged(TAG, "saveFile failed. " + e.message)
        }
    }

    /**
     * The package categories of the policy document: every element that names a package
     * (`pkgName`/`packageName`) and its category id (`categoryId`/`category`), as attributes or as
     * child elements.
     */
    private fun parseCategories(xml: String): List<ScpmCategoryModel> {
        val categories = ArrayList<ScpmCategoryModel>()
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        val fields = HashMap<String, String>()
        var tag: String? = null
        // Attributes and non-blank text from all elements go into one shared map keyed by
        // attribute or element name. This lets a package and its category come from a parent's
        // attributes or from its children's text.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    tag = parser.name
                    for (i in 0 until parser.attributeCount) fields[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                }
                // Text is stored under the latest start tag's name only until an end tag clears
                // tag, so text that follows a closing tag is ignored.
                XmlPullParser.TEXT -> tag?.let { if (parser.text.isNotBlank()) fields[it] = parser.text.trim() }
                XmlPullParser.END_TAG -> {
                    tag = null
                    val pkg = fields["pkgName"] ?: fields["packageName"]
                    val category = (fields["categoryId"] ?: fields["category"])?.toIntOrNull()
                    // A pair is added at the first end tag where both keys resolve. For example,
                    // an empty item element with pkgName a and categoryId 3 yields (a, 3). A
                    // non-numeric category gives null, and nothing is added.
                    if (pkg != null && category != null) {
                        categories.add(ScpmCategoryModel(pkg, category))
                        fields.clear()
                    }
                }
            }
        }
        return categories
    }

    companion object {
        private const val TAG = "ScpmRepositoryImpl"
        private const val CATEGORY_FILE = "DWB_CATEGORY_DATA"
        const val SCPM_APP_ID = "YOUR_SCPM_APP_ID"
    }
}
