/*
 * Serves as a loader factory, a URI data source factory and an annotation argument visitor that
 * fills in a HeaderReader, all through one type number and one untyped target. Each method casts
 * target to the class it needs. The object passed as target therefore decides which methods can
 * run without a ClassCastException. build picks a resource loader or a URI loader that calls back
 * into fetch. visitArray and visit route annotation entries by their argument names.
 */
package app.report

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.net.Uri
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ResourceLoader
import app.loader.UriLoader
import app.loader.UriSourceFactory
import app.metadata.ClassLiteral
import app.metadata.Name
import app.metadata.QualifiedClassName
import app.metadata.header.ArrayCollector
import app.metadata.header.HeaderReader
import repository.AppTimerWidgetRepository
import repository.WeeklyReportNotificationRepository
import repository.WidgetSettingRepository
import app.vb.AnnotationArgumentVisitor
import app.vb.AnnotationArrayVisitor

class RepositoryAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : LoaderFactory, UriSourceFactory, AnnotationArgumentVisitor {

    /**
     * The secondary constructors fix type at 0, 4 or 6, so build on such an instance always takes
     * the UriLoader branch.
     */
    constructor(weeklyReportRepository: WeeklyReportNotificationRepository) : this(0, weeklyReportRepository)

    constructor(repository: AppTimerWidgetRepository) : this(4, repository)

    constructor(widgetSettingRepository: WidgetSettingRepository) : this(6, widgetSettingRepository)

    override fun build(registry: LoaderRegistry): Loader {
        return when (type) {
            // Type 2 needs Resources as target, and it asks the registry for a Uri to
            // AssetFileDescriptor loader to back the ResourceLoader.
            2 -> ResourceLoader(target as Resources, registry.build(Uri::class.java, AssetFileDescriptor::class.java))
            else -> UriLoader(this)
        }
    }

    override fun teardown() {
    }

    override fun fetch(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    override fun visitArray(name: Name): AnnotationArrayVisitor? {
        val key = name.asString()
        // data and filePartClassNames share collector mode 0 and strings gets mode 1; any other
        // name returns null.
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return ArrayCollector(this, 1)
            }
            return null
        }
        return ArrayCollector(this, 0)
    }

    override fun visitAnnotation(name: Name?, classId: QualifiedClassName?): AnnotationArgumentVisitor? {
        return null
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteral?) {
    }

    override fun visit(name: Name, value: Any?) {
        val reader = target as HeaderReader
        val key = name.asString()
        if ("version" == key) {
            // A version that is not an IntArray is ignored, leaving reader.version unchanged.
            if (value is IntArray) {
                reader.version = value
                return
            }
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = value as? String
        }
    }

    override fun visitEnum(name: Name?, enumClassId: QualifiedClassName?, entryName: Name?) {
    }
}
