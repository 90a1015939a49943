package app.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.glance.GlanceModifier

// kind 0 wraps a Compose Modifier, any other kind a GlanceModifier.
class ModifierChain(
    val kind: Int,
) {

    /**
     * This starts null, and every step casts it to a non-null modifier type. It must be seeded, as
     * buildModifier does, before the first step, or the cast throws.
     */
    var modifier: Any? = null

    /**
     * Each step replaces modifier with the extended chain and returns this, so steps chain and
     * their call order is kept in the result.
     */
    fun background(
        color: Long,
        shape: Float,
    ): ModifierChain {
        // Kind 0 expects a Compose Modifier here and any other kind a GlanceModifier, or the cast
        // throws.
        when (kind) {
            0 -> modifier = androidx.compose.foundation.a_2.a(modifier as Modifier, color, N.d_2.a(shape))
            else -> modifier = S1.j0_2.l(C9.b_2.m(modifier as GlanceModifier, B2.i(color)), shape)
        }
        return this
    }

    fun size3(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).then(androidx.compose.foundation.layout.b_2.c)
            else -> F6.a_2.s(modifier as GlanceModifier)
        }
        return this
    }

    fun size2(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).then(androidx.compose.foundation.layout.b_2.a)
            else -> F6.a_2.t(modifier as GlanceModifier)
        }
        return this
    }

    /**
     * Unlike the other steps this is composable, so it can only run inside composition, such as
     * buildModifier's lambda.
     */
    @Composable
    fun clip(radius: Float): ModifierChain {
        modifier = when (kind) {
            0 -> n5.a_2.s(modifier as Modifier, radius)
            else -> C9.b_2.D(modifier as GlanceModifier, radius)
        }
        return this
    }

    fun height(size: Float): ModifierChain {
        modifier = when (kind) {
            0 -> androidx.compose.foundation.layout.a_2.a(modifier as Modifier, size)
            else -> C5.b_2.I(modifier as GlanceModifier, size)
        }
        return this
    }

    fun size(shape: Float, dimen: Float): ModifierChain {
        modifier = when (kind) {
            0 -> androidx.compose.foundation.layout.a_2.b(modifier as Modifier, shape, dimen)
            else -> C5.b_2.J(modifier as GlanceModifier, shape, dimen)
        }
        return this
    }

    fun width(radius: Float): ModifierChain {
        modifier = when (kind) {
            0 -> androidx.compose.foundation.layout.b_2.b(modifier as Modifier, radius)
            else -> F6.a_2.X(modifier as GlanceModifier, radius)
        }
        return this
    }

    fun size4(): ModifierChain {
        modifier = when (kind) {
            0 -> androidx.compose.foundation.layout.b_2.f(modifier as Modifier)
            else -> F6.a_2.c0(modifier as GlanceModifier)
        }
        return this
    }
}
