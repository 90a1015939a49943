package app.blur

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import java.lang.reflect.Method

/**
 * Reflective handle on a blur-effect builder, as the widget settings screen uses it for the
 * keyguard wallpaper preview (kind 6): set the radius, set the size of the blurred area, then
 * build the effect. The vendor firmware reaches its own blur builder this way; here the builder is
 * [StockBlurBuilder], a RenderEffect blur, so the calls work on any device (API 31+).
 */
class BlurHelper(val kind: Int) {
    val instance: Any = StockBlurBuilder()
    val radiusMethod: Method? = find("setRadius", Float::class.javaPrimitiveType!!)
    val sizeMethod: Method? = find("setSize", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
    val effectMethod: Method? = find("build")

    private fun find(name: String, vararg types: Class<*>): Method? =
        runCatching { StockBlurBuilder::class.java.getMethod(name, *types) }.getOrNull()
}

/** Gaussian blur builder: [build] gives null below API 31 (no RenderEffect) or for a zero radius. */
class StockBlurBuilder {
    private var radius = 0f
    private var width = 0
    private var height = 0

    fun setRadius(radius: Float) { this.radius = radius }

    fun setSize(width: Int, height: Int) { this.width = width; this.height = height }

    fun build(): RenderEffect? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || radius <= 0f) return null
        // The radius is given for a full-screen area; a smaller view gets a proportionally smaller blur.
        val scale = if (width > 0 && height > 0) minOf(1f, maxOf(width, height) / 1080f).coerceAtLeast(0.25f) else 1f
        val r = radius * scale
        return RenderEffect.createBlurEffect(r, r, Shader.TileMode.CLAMP)
    }
}
