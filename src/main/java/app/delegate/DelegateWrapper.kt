/*
 * Wraps one untyped object in wrapped and implements several unrelated callback interfaces on top
 * of it. Each method casts wrapped to the one type it needs, so a method only works on an instance
 * built around that type; any other type fails with ClassCastException. The secondary constructors
 * and the kind constructor choose what gets wrapped. The companion instance is volatile, so a
 * write to it is seen by other threads.
 */
package app.delegate

import android.text.TextUtils
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ActionArguments
import app.accessibility.ViewAction
import app.appcontext.ContextProvider
import app.bnr.BackupSource
import app.bnrsource.BackupSourceRegistry
import app.builders.IndexedBuilder
import app.callback.ResponseCallback
import app.classdata.ClassDataSource
import app.classdata.ClassRecord
import app.compat.CompatDelegate
import app.descriptors.ClassNode
import app.descriptors.ModuleLookup
import app.descriptors.ModuleNode
import app.deserialization.DeserializedFragment
import app.direction.Direction
import app.direction.DirectionLocals
import app.emoji.EmojiMatcher
import app.emoji.GlyphRun
import app.factories.IndexedFactory
import app.graph.NeighborProvider
import app.logging2.LogHelper
import app.names.ClassIdentifier
import app.network.CallFuture
import app.network.NetworkCall
import app.network.ResponseAdapter
import app.options.OptionFactory
import app.placement.Placement
import app.reflect.ClassAllocator
import app.reflect.InstanceFactory
import app.repository.AccountRepository
import app.repository.WeeklyReportRepository
import app.service.AppPreferenceAccess
import app.settings.SettingsBundle
import app.suppliers.IndexedSupplier
import app.textstyle.IndexedAlignment
import app.typegraph.TypeRefResolver
import app.typeref.TypeRef
import app.uistyle.AlignmentDefaults
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import java.lang.reflect.Type

class DelegateWrapper(@JvmField var wrapped: Any?) : ResponseAdapter, ListUpdateCallback, EmojiMatcher,
    ClassDataSource, ViewAction, NeighborProvider, InstanceFactory, MenuPresenter.Callback {

    companion object {
        @JvmField
        @Volatile
        var instance: DelegateWrapper? = null
    }

    /**
     * Needs wrapped to be the DigitalWellbeingApplication. The arguments are positional, with a
     * context provider at index 4 and then factory, supplier, option and builder entries for
     * indices 6 through 9, so reordering them changes what SettingsBundle receives.
     */
    fun createSettings(): SettingsBundle = SettingsBundle(
        ContextProvider((wrapped as DigitalWellbeingApplication), 4),
        IndexedFactory(6),
        IndexedSupplier(7),
        OptionFactory(7, false),
        IndexedBuilder(7),
        IndexedFactory(7),
        IndexedSupplier(8),
        OptionFactory(8, false),
        IndexedBuilder(8),
        IndexedFactory(8),
        IndexedSupplier(9)
    )

    suspend fun backupItems(keys: List<String>, info: BnrSourceInfoHelper): List<BackUpDataModel> {
        // The cast to LinkedHashMap throws if the registry keeps its sources in another map type.
        // toMap takes a read-only snapshot for the lookups below.
        val map = ((wrapped as BackupSourceRegistry).sources as LinkedHashMap<String, BackupSource>).toMap()
        // The result has one model per key, in the order of keys; a key with no registered source
        // yields an empty BackUpDataModel(key) in its place.
        return keys.map { key ->
            LogHelper.info("GetBackUpDataUseCase", "backup(): key = $key")
            (map[key]?.fetchSource(key, info) as BackUpDataModel?) ?: BackUpDataModel(key)
        }
    }

    suspend fun isValidAccount(): Boolean {
        // Needs wrapped to be an AccountRepository; the account counts as valid exactly when its
        // id is non-empty.
        val id = (wrapped as AccountRepository).getSamsungAccountId()
        if (id.isNotEmpty()){
            return true
        } else {
            return false
        }
    }

    override fun createBnrComponent(): Any {
        val type = wrapped as Class<*>
        try {
            // Any exception from the allocator is rethrown as a RuntimeException that names the
            // type and keeps the original as its cause.
            return ClassAllocator.INSTANCE.allocate(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type
                        + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun neighbors(node: Any?): Iterable<TypeRef> {
        val resolver = wrapped as TypeRefResolver
        // Only supertypes whose original classifier is a ClassNode and that the resolver maps to a
        // non-null ref are kept, so the result can be shorter than the supertype list.
        val supertypes = (node as ClassNode).typeConstructor().supertypes()
        val result = ArrayList<TypeRef>()
        for (supertype in supertypes) {
            val classifier = supertype.typeConstructor().declaredClassifier()?.toOriginal()
            val classNode = classifier as? ClassNode
            val ref = if (classNode != null) resolver.resolve(classNode) else null
            if (ref != null) {
                result.add(ref)
            }
        }
        return result
    }

    override fun lookup(classId: ClassIdentifier): ClassRecord? {
        val module = wrapped as ModuleNode
        val packageName = classId.packageName()
        // Only DeserializedFragment fragments of the class's package are searched; the first
        // non-null record wins, and null means no fragment has the class.
        for (fragment in ModuleLookup.fragmentsIn(module, packageName)) {
            if (fragment is DeserializedFragment) {
                val record = fragment.classDataFinder.lookup(classId)
                if (record != null) {
                    return record
                }
            }
        }
        return null
    }

    @Composable
    fun resolveColor(): Any {
        val placement = wrapped as Placement
        // In right-to-left layouts, ordinals 1 and 2 are swapped (0→0, 1→2, 2→1) and wrapped in
        // IndexedAlignment. Left-to-right maps 0, 1 and 2 to center, start and end. Any ordinal
        // above 2 throws.
        return if (DirectionLocals.localDirection.current == Direction.RIGHT_TO_LEFT) {
            IndexedAlignment(
                when (placement.ordinal) {
                    0 -> 0
                    1 -> 2
                    2 -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        } else {
            when (placement.ordinal) {
                0 -> AlignmentDefaults.center
                1 -> AlignmentDefaults.start
                2 -> AlignmentDefaults.end
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun perform(view: View, widget: ActionArguments): Boolean {
        val v = view as ViewPager2
        val lensDetailManager = wrapped as AppPreferenceAccess
        // The target is one page before the given view's current item, so currentItem 3 gives 2
        // and currentItem 0 gives −1. The move is made on the pager held by the preference access,
        // and only when its C_3 is true; the method returns true either way.
        val index = v.currentItem - 1
        val viewPager = lensDetailManager.pager as ViewPager2
        if (viewPager.C_3) {
            viewPager.f(index, true)
        }
        return true
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val c = (wrapped as CompatDelegate).window.callback
        if (c != null) {
            // With no window callback nothing is forwarded, yet the submenu is still reported as
            // handled.
            c.onMenuOpened(108, menu)
        }
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (wrapped as CompatDelegate).closeActionMenu(menu)
    }

    override fun onInserted(position: Int, count: Int) {
        val adapter = wrapped as RecyclerView.Adapter<*>
        adapter.notifyItemRangeInserted(position, count)
        val itemCount = adapter.itemCount
        // Only an insert ending at the last slot rebinds the item before it with payload 1: with
        // itemCount 5 and position 4, item 3 is rebound.
        if (itemCount - 1 != position) {
            return
        }
        val previous = itemCount - 2
        // A first item inserted into an empty list gives previous −1, so there is nothing to
        // rebind.
        if (previous < 0) {
            return
        }
        adapter.notifyItemChanged(previous, 1)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter = wrapped as RecyclerView.Adapter<*>
        adapter.notifyItemRangeRemoved(position, count)
        val itemCount = adapter.itemCount
        // Only a removal at the end rebinds the new last item; itemCount 2 and position 2 rebind
        // item 1.
        if (itemCount != position) {
            return
        }
        val previous = itemCount - 1
        // previous is negative only when the list has just become empty (itemCount 0, position 0).
        if (previous < 0) {
            return
        }
        adapter.notifyItemChanged(previous, 1)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (wrapped as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (wrapped as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    override fun handleMatch(charSequence: CharSequence, start: Int, end: Int, glyphRun: GlyphRun): Boolean {
        // A span that differs from the wrapped string returns true and leaves glyphRun untouched.
        if (!TextUtils.equals(charSequence.subSequence(start, end), wrapped as String?)) {
            return true
        }
        // Keeps the two low bits of flags, clears the others and sets the bit of value 4: flags 11
        // becomes 7.
        glyphRun.flags = (glyphRun.flags and 3) or 4
        return false
    }

    override fun responseType(): Type {
        return wrapped as Type
    }

    override fun getResult(): Any {
        // Returns the wrapper itself, not the wrapped object.
        return this
    }

    override fun adapt(param: NetworkCall): Any {
        // The call is enqueued with a ResponseCallback tagged 5 that holds the future. The future
        // is returned at once, before any response arrives.
        val generator = CallFuture(param)
        val key = ResponseCallback(5, generator)
        param.enqueue(key)
        return generator
    }

    /**
     * Wraps an AccountRepository, which isValidAccount needs.
     */
    constructor(accountRepository: AccountRepository) : this(accountRepository as Any?)

    constructor(weeklyReportRepository: WeeklyReportRepository) : this(weeklyReportRepository as Any?)

    /**
     * kind 2 wraps a Compose state starting at false, kind 28 wraps a new HashMap, and every other
     * kind wraps an empty HashSet.
     */
    constructor(kind: Int) : this(null as Any?) {
        when (kind) {
            2 -> wrapped = mutableStateOf(false)
            28 -> {
                wrapped = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            else -> wrapped = HashSet<Any?>()
        }
    }

    /**
     * Leaves wrapped null, so every method that casts it to a non-null type fails until wrapped is
     * assigned.
     */
    constructor() : this(null as Any?)
}
