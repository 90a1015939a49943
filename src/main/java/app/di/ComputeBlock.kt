/*
 * Packs many small deferred computations into one zero-argument function type. Each instance
 * carries an integer selector and two untyped captured values, and invoke casts those values to
 * what the selected branch needs and runs it. DataStoreDelegate builds selector 0 as its file
 * producer, and the secondary constructor fixes selector 19. Several selectors share one shape:
 * they resolve a ViewModel provider factory from a lazily obtained store owner, falling back to
 * the captured object.
 */
package app.di

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.impl.WorkDatabase
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import java.util.UUID
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/** Zero-argument function whose work is chosen by [id]; [block] and [initWork] are its captured values. */
class ComputeBlock(
    @JvmField val id: Int,
    @JvmField val block: Any?,
    @JvmField val initWork: Any?
): Function0<Any?>{
    /**
     * Pairs a function with the WorkDatabase it should receive, so invoke returns the function
     * applied to that database.
     */
    constructor(
        initWork: (WorkDatabase) -> Any?,
        workDatabase: WorkDatabase
    ): this(
        19,
        initWork,
        workDatabase
    )
    /**
     * Nothing runs at construction, and every call reruns its branch, so selectors with side
     * effects, such as 13, 18 and 23, act again on each invoke. Casts are not checked against the
     * selector, so values of the wrong types throw ClassCastException where they are first used.
     */
    override fun invoke(): Any? {
        return when(id){
            0 -> {
                val that = block as Context
                val delegate = initWork as DataStoreDelegate
                // DataStoreDelegate passes the application context and itself, so the file name
                // comes from that delegate.
                G9.a_2.g0(that, delegate.fileName)
            }
            1 -> {
                val lazy = initWork as Lazy<*>
                // Reading lazy.value creates the owner now, not when the block is built. The
                // owner's own default factory wins if it has one; otherwise the captured object's
                // factory is used, and that cast throws if the object has no such factory.
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            2 -> {
                val pendingContext = (block as Pb.B_2).a_3
                val request = initWork as xb.P_2
                (pendingContext.a as Pb.i).e.a(request, pendingContext.b as zb.e_2)
            }
            3 -> {
                val that = block as Rb.j_2
                (that.w.a as Pb.i).e.d(that.G, initWork as xb.s_2).toList()
            }
            4 -> {
                block as Ub.f_2
                val type = ((initWork as Tb.x_2).n as () -> Any?).invoke() as Wb.c_2
                type as Tb.v_2
            }
            5 -> {
                // A null list from the lazy counts as empty and gives an empty result; otherwise
                // each argument is refined with the same refiner, in order.
                val arguments = ((block as Ub.i).e as Lazy<*>).value as List<*>? ?: emptyList<Any?>()
                val refiner = initWork as Ub.f_2
                arguments.map { (it as Tb.Y_2).D0(refiner) }
            }
            6 -> {
                val lazy = initWork as Lazy<*>
                // Same factory resolution as selector 1.
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            7 -> {
                val that = block as Xa.E
                val container = that.q
                val name = initWork as String
                val signature = that.r
                // The name <init> takes its candidates from container.f(); any other name goes
                // through Cb.f_2.e and is looked up with container.j.
                val candidates: Iterable<Any?> =
                    if (name == "<init>") (container.f() as Iterable<Any?>).toList()
                    else container.j(Cb.f_2.e(name)) as Iterable<Any?>
                val matching = candidates.filter { Xa.w0_2.c(it as db.t_2).g() == signature }
                // Exactly one candidate whose computed signature equals that.r is allowed. Zero
                // matches, or two or more, throw with every candidate listed one per line, or with
                // "no members found" when that listing is empty.
                if (matching.size != 1) {
                    val allMembers = candidates.joinToString("\n", transform = Xa.b_2.q as (Any?) -> CharSequence)
                    throw Xa.p0_2(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (allMembers.length == 0) " no members found" else "\n$allMembers")
                    )
                }
                matching.single() as db.t_2
            }
            8 -> {
                val that = block as Xa.m0_2
                val arguments = that.l.w0()
                // With no type arguments, the lazy below is never created.
                if (arguments.isEmpty()) {
                    emptyList<Any?>()
                } else {
                    // PUBLICATION lets racing first reads each run the initializer, but every
                    // reader sees the first stored value; one lazy is shared by all arguments.
                    val parameterizedTypeArguments =
                        lazy(LazyThreadSafetyMode.PUBLICATION, Xa.l0_2(that, 0) as () -> Any?)
                    val computeJavaType = initWork as (() -> Any?)?
                    arguments.mapIndexed { index, argument ->
                        val projection = argument as Tb.N_2
                        // Star projections carry no type or variance, so they map straight to
                        // STAR.
                        if (projection.c()) {
                            KTypeProjection.STAR
                        } else {
                            // A per-index Java type supplier is attached only when initWork holds
                            // a non-null function.
                            val type = Xa.m0_2(
                                projection.b(),
                                if (computeJavaType != null) Pb.n_2(that, index, parameterizedTypeArguments) else null
                            )
                            // Ordinal of the projection's variance: invariant, in, out.
                            when (n.a_2.c(projection.a())) {
                                0 -> KTypeProjection(KVariance.INVARIANT, type)
                                1 -> KTypeProjection(KVariance.IN, type)
                                2 -> KTypeProjection(KVariance.OUT, type)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            9 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            10 -> {
                val that = block as java.lang.Class<*>
                val map = initWork as Map<*, *>
                // Gives text like @pkg.Ann(...): an at sign, the canonical name, then the entries
                // as formatted by Ya.c_2.l, joined with ", " inside parentheses. An empty map
                // gives @pkg.Ann(), and a null canonical name appends null.
                buildString {
                    append('@')
                    append(that.canonicalName)
                    map.entries.joinTo(
                        this, ", ", "(", ")",
                        transform = Ya.c_2.l as (Map.Entry<Any?, Any?>) -> CharSequence
                    )
                }
            }
            11 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            12 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            13 -> {
                val that = (block as c4.b_2).a
                val listener = initWork as c4.a_2
                // Removal and the emptiness check share one lock, so two concurrent removals can't
                // both see the collection become empty. that.d() runs only when this call removed
                // the listener and left none; removing an absent listener does nothing.
                synchronized(that.c) {
                    if (that.d.remove(listener) && that.d.isEmpty()) {
                        that.d()
                    }
                }
                Unit
            }
            14 -> {
                val that = block as cb.g_2
                val containingDeclaration = that.b.invoke(that.a) as db.j_2
                val name = cb.g_2.g
                val supertypes = listOf(that.a.o.e())
                val storageManager = initWork as Sb.l_2
                // The descriptor sits in the declaration obtained through that.b, with a single
                // supertype and the captured storage manager, and w0 is called on it before it is
                // returned.
                val classDescriptor = gb.l_2(containingDeclaration, name, 4, 2, supertypes, storageManager)
                classDescriptor.w0(cb.a_2(storageManager, classDescriptor), emptySet(), null)
                classDescriptor
            }
            15 -> {
                val that = block as cb.i
                val builtInsModule = that.k()
                // Nothing is cached here, so each invoke builds a new cb.n_2.
                cb.n_2(builtInsModule, initWork as Sb.l_2, Xa.K_2(10, that))
            }
            16 -> {
                val that = block as cb.n_2
                val module = that.g().a
                val classId = cb.g_2.h
                val storageManager = initWork as Sb.l_2
                db.w_2.f(module, classId, X5.s_2(storageManager, that.g().a)).l()
            }
            17 -> {
                val that = block as qb.i
                val outerClass = initWork as db.e_2
                val context = that.u
                val components = context.l as pb.a_2
                // A fresh component object is copied from the existing one's fields, so the
                // original context is left unchanged; the new context reuses the old m and n
                // values.
                val newComponents = pb.a_2(
                    components.a, components.b, components.c, components.d, components.e, components.f,
                    components.h, components.i, components.j, components.k, components.l, components.m,
                    components.n, components.o, components.p, components.q, components.r, components.s,
                    components.t, components.u, components.v, components.w
                )
                val newContext = F2.b_2(newComponents, context.m as pb.e_2, context.n as Lazy<*>)
                val containingDeclaration = that.i_3()
                // The new qb.i keeps the same containing declaration and that.s, and adds the
                // captured outer class.
                qb.i(newContext, containingDeclaration, that.s, outerClass)
            }
            18 -> {
                val that = block as X3.r_2
                val workDatabase = that.r
                val requestId = initWork as UUID
                val runnable = F5.h_2(22, that, requestId)
                // X3.i.b is called only after this database call returns.
                workDatabase.r(B3.f_2(20, runnable))
                X3.i.b(that.q, workDatabase, that.t)
                Unit
            }
            19 -> {
                (block as (WorkDatabase) -> Any?).invoke(initWork as WorkDatabase)
            }
            20 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as PasswordBackUpFragment).defaultViewModelProviderFactory
            }
            21 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as PasswordInputFragment).defaultViewModelProviderFactory
            }
            22 -> {
                val that = block as gb.O
                // initWork is read as two types, so the captured object must be both a gb.j_2 and
                // a gb.u_2.
                val theUnderlyingConstructorDescriptor = initWork as gb.j_2
                val typeAliasDescriptor = that.P
                val annotations = (theUnderlyingConstructorDescriptor as Nb.a_2).annotations
                val underlyingConstructor = initWork as gb.u_2
                val kind = underlyingConstructor.Z()
                val source = (typeAliasDescriptor as gb.o_2).m()
                val constructor = gb.O(
                    that.O,
                    typeAliasDescriptor,
                    theUnderlyingConstructorDescriptor,
                    that,
                    annotations,
                    kind,
                    source
                )
                // When V0() is null, no substitutor is built and the branch returns null instead
                // of a constructor.
                val substitutor =
                    if (typeAliasDescriptor.V0() == null) null else Tb.U_2.d(typeAliasDescriptor.W0())
                if (substitutor == null) {
                    null
                } else {
                    // The dispatch receiver, if any, and each value parameter are substituted
                    // before a1 is called. that.r must be set by then, or the !! throws.
                    val dispatchReceiverParameter = underlyingConstructor.u?.e(substitutor)
                    val values = underlyingConstructor.c0().map { (it as gb.v_2).e(substitutor) }
                    constructor.a1(
                        null,
                        dispatchReceiverParameter,
                        values,
                        typeAliasDescriptor.n(),
                        that.N(),
                        that.r!!,
                        1,
                        typeAliasDescriptor.p
                    )
                    constructor
                }
            }
            // The result of Z() is kept only in the field l; the branch itself returns Unit.
            23 -> {
                (block as kotlin.jvm.internal.y_2).l = (initWork as h0.n_2).Z()
                Unit
            }
            24 -> {
                val lazy = initWork as Lazy<*>
                val retVal = lazy.value as ViewModelStoreOwner
                (retVal as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (block as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }
            25 -> {
                val that = block as F2.b_2
                (that.l as pb.a_2).o.h().i((initWork as nb.b_2).a).l()
            }
            // Selectors 26 and 27 make the same call. They differ only in where the annotations
            // come from: a db.f_2 here, or the captured value itself in 27.
            26 -> {
                val that = block as F2.b_2
                val annotations = (initWork as db.f_2).annotations
                (that.l as pb.a_2).q.b((that.o as Lazy<*>).value as mb.u_2, annotations)
            }
            27 -> {
                val that = block as F2.b_2
                val annotations = initWork as eb.h_2
                (that.l as pb.a_2).q.b((that.o as Lazy<*>).value as mb.u_2, annotations)
            }
            28 -> {
                qb.p_2((block as pb.d_2).a, initWork as jb.x_2)
            }
            else -> {
                // Selectors outside 0 to 28 still perform these casts and reads, so mismatched
                // values throw, but the result is null.
                val finder = ((block as F2.b_2).l as pb.a_2).b
                val packageFqName = (initWork as qb.u_2).o.p
                null
            }
        }
    }
}
