/*
 * Converts one document object by reflection into a GenericDocument plus every schema it needs.
 * convert hands a fresh schema map to toGeneric, which registers the object's class through
 * addSchema, fills the document's own data, and then walks the property fields, recursing into
 * nested document values with the same map. addSchema reads field classes rather than values, so a
 * schema lists every typed property even when the object leaves it null. Because the map is shared
 * through one convert call, each schema type appears once in the result.
 */
package data.session

import android.app.appsearch.AppSearchSchema
import android.app.appsearch.AppSearchSchema.PropertyConfig
import android.app.appsearch.GenericDocument
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Turns the AI suggestion schema's document objects (plain classes: ContextualInsightDataDocument
 * and the documents it nests) into AppSearch documents and schemas, as the library's generated
 * document factories did: each field is a property of the same name, `namespace`, `id`,
 * `creationTimestampMillis` and `documentTtlMillis` are the document's own data, a class
 * `XDataDocument` is the schema type `ContextualInsightData:X`, and a document class extending
 * another document class names it as its parent type.
 */
internal object InsightDocuments {

    /**
     * Holds the built document with every schema type reached while building it; DocumentSession
     * sets these schemas before it puts the document.
     */
    class Converted(val document: GenericDocument, val schemas: List<AppSearchSchema>)

    private const val SCHEMA_PREFIX = "ContextualInsightData:"
    private const val SUFFIX = "DataDocument"
    /**
     * Fields with these names fill the document's namespace, id, creation time and time to live,
     * and never become properties.
     */
    private val OWN_DATA = setOf("namespace", "id", "creationTimestampMillis", "documentTtlMillis")

    fun convert(document: Any): Converted {
        // A key keeps the position of its first insertion when its value is replaced later, so a
        // parent type, added before its child reserves a slot, comes earlier in the list.
        val schemas = LinkedHashMap<String, AppSearchSchema>()
        val generic = toGeneric(document, schemas)
        return Converted(generic, schemas.values.toList())
    }

    /** Whether values of [type] are nested documents of the schema. */
    private fun isDocumentClass(type: Class<*>): Boolean = type.simpleName.endsWith(SUFFIX)

    /**
     * For example, a class named InsightDataDocument gives "ContextualInsightData:Insight"; a name
     * without the suffix is kept whole after the prefix.
     */
    private fun schemaTypeOf(type: Class<*>): String = SCHEMA_PREFIX + type.simpleName.removeSuffix(SUFFIX)

    /** The property fields of [type], its document superclasses' first. */
    private fun propertyFields(type: Class<*>): List<Field> {
        // Every superclass below Object contributes fields, whether or not it is a document class,
        // ordered from the topmost down to type itself.
        val chain = generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }.toList().asReversed()
        return chain.flatMap { cls ->
            cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic && it.name !in OWN_DATA }
        }.onEach { it.isAccessible = true }
    }

    /**
     * Looks for the field first in the object's own class and then up its superclasses, so the
     * nearest declaration wins; it answers null when no class declares that name.
     */
    private fun ownData(document: Any, name: String): Any? =
        generateSequence<Class<*>>(document.javaClass) { it.superclass }
            .mapNotNull { cls -> cls.declaredFields.firstOrNull { it.name == name } }
            .firstOrNull()?.let { it.isAccessible = true; it.get(document) }

    private fun toGeneric(document: Any, schemas: MutableMap<String, AppSearchSchema>): GenericDocument {
        val type = document.javaClass
        addSchema(type, schemas)
        val builder = GenericDocument.Builder<GenericDocument.Builder<*>>(
            ownData(document, "namespace") as String? ?: "",
            ownData(document, "id") as String? ?: "",
            schemaTypeOf(type),
        )
        (ownData(document, "creationTimestampMillis") as Long?)?.let { builder.setCreationTimestampMillis(it) }
        (ownData(document, "documentTtlMillis") as Long?)?.let { builder.setTtlMillis(it) }
        for (field in propertyFields(type)) {
            // A null field is left unset, so the document simply has no such property.
            val value = field.get(document) ?: continue
            // A collection or object array becomes one repeated property with its null elements
            // dropped; if nothing remains, the property is skipped.
            val values: List<Any> = when (value) {
                is Collection<*> -> value.toList()
                is Array<*> -> value.toList()
                else -> listOf(value)
            }.filterNotNull()
            if (values.isEmpty()) continue
            val name = field.name
            // The first element's runtime class picks the setter for all values. For example,
            // listOf(1, 2) is not a Double or Float but is a Number, so it is stored as longs 1
            // and 2; an enum is stored by its toString. A value of any other class that is not a
            // document class is left out.
            when (val first = values.first()) {
                is String, is Enum<*> -> builder.setPropertyString(name, *values.map { it.toString() }.toTypedArray())
                is Boolean -> builder.setPropertyBoolean(name, *values.map { it as Boolean }.toBooleanArray())
                is Double, is Float -> builder.setPropertyDouble(name, *values.map { (it as Number).toDouble() }.toDoubleArray())
                is Number -> builder.setPropertyLong(name, *values.map { (it as Number).toLong() }.toLongArray())
                is ByteArray -> builder.setPropertyBytes(name, *values.map { it as ByteArray }.toTypedArray())
                else -> if (isDocumentClass(first.javaClass)) {
                    // Each nested object is converted with the same map, so its schema joins the
                    // result too.
                    builder.setPropertyDocument(name, *values.map { toGeneric(it, schemas) }.toTypedArray())
                }
            }
        }
        return builder.build()
    }

    /** The schema of document class [type] (and of the document classes its fields name). */
    private fun addSchema(type: Class<*>, schemas: MutableMap<String, AppSearchSchema>) {
        val schemaType = schemaTypeOf(type)
        // A type already in the map, whether complete or only reserved, returns at once.
        if (schemaType in schemas) return
        val builder = AppSearchSchema.Builder(schemaType)
        // The parent's schema is added before this type reserves its slot, and this type then
        // names it as its parent type.
        type.superclass?.takeIf { isDocumentClass(it) }?.let { parent ->
            addSchema(parent, schemas)
            builder.addParentType(schemaTypeOf(parent))
        }
        // Reserve the name first, so a document nesting its own type does not recurse forever.
        schemas[schemaType] = AppSearchSchema.Builder(schemaType).build()
        for (field in propertyFields(type)) {
            // A ByteArray field counts as repeated because it is an array, while elementType keeps
            // ByteArray as its element, so it maps to a repeated bytes property.
            val repeated = Collection::class.java.isAssignableFrom(field.type) || field.type.isArray
            val element = elementType(field)
            val cardinality = if (repeated) PropertyConfig.CARDINALITY_REPEATED else PropertyConfig.CARDINALITY_OPTIONAL
            // A field whose element class matches no branch, such as a Map or a list whose element
            // resolves to Object, gets no property.
            val config: PropertyConfig = when {
                // Strings and enums are stored without indexing or tokenizing, so they are kept as
                // data but are not search terms.
                element == String::class.java || element.isEnum ->
                    AppSearchSchema.StringPropertyConfig.Builder(field.name).setCardinality(cardinality)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).build()
                element == java.lang.Boolean::class.java || element == java.lang.Boolean.TYPE ->
                    AppSearchSchema.BooleanPropertyConfig.Builder(field.name).setCardinality(cardinality).build()
                // Float and double fields both map to a double property, matching the conversion
                // to Double in toGeneric.
                element in DOUBLES ->
                    AppSearchSchema.DoublePropertyConfig.Builder(field.name).setCardinality(cardinality).build()
                // Int, Short and Byte fields widen to a long property, as toGeneric converts them
                // with toLong.
                element in LONGS ->
                    AppSearchSchema.LongPropertyConfig.Builder(field.name).setCardinality(cardinality).build()
                element == ByteArray::class.java ->
                    AppSearchSchema.BytesPropertyConfig.Builder(field.name).setCardinality(cardinality).build()
                // The nested class's schema is added first, and its own properties are not indexed
                // through this document.
                isDocumentClass(element) -> {
                    addSchema(element, schemas)
                    AppSearchSchema.DocumentPropertyConfig.Builder(field.name, schemaTypeOf(element))
                        .setCardinality(cardinality).setShouldIndexNestedProperties(false).build()
                }
                else -> continue
            }
            builder.addProperty(config)
        }
        // The full schema replaces the empty one reserved earlier, keeping that entry's position
        // in the map.
        schemas[schemaType] = builder.build()
    }

    /**
     * Both boxed and primitive classes are listed, since a field's declared class can be either
     * one.
     */
    private val DOUBLES = setOf<Class<*>>(java.lang.Double::class.java, java.lang.Double.TYPE, java.lang.Float::class.java, java.lang.Float.TYPE)
    private val LONGS = setOf<Class<*>>(
        java.lang.Long::class.java, java.lang.Long.TYPE, java.lang.Integer::class.java, java.lang.Integer.TYPE,
        java.lang.Short::class.java, java.lang.Short.TYPE, java.lang.Byte::class.java, java.lang.Byte.TYPE,
    )

    /** The element class of a list or array field, else the field's class. */
    private fun elementType(field: Field): Class<*> {
        // An object array gives its component class; for example, an array of String gives String.
        if (field.type.isArray && field.type != ByteArray::class.java) return field.type.componentType
        if (!Collection::class.java.isAssignableFrom(field.type)) return field.type
        // The element class comes from the field's generic signature. For example, a list of lists
        // gives the raw List class, and an argument that is neither a class nor a parameterized
        // type, such as a wildcard, gives Object.
        val argument: Type? = (field.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return when (argument) {
            is Class<*> -> argument
            is ParameterizedType -> argument.rawType as Class<*>
            else -> Any::class.java
        }
    }
}
