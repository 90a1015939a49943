package palette

/**
 * The colours an app timer icon can take (ARGB). A new timer gets one of the first seven at
 * random; the last one is kept for timers whose colour the user picks.
 */
object IconColors {
    @JvmField
    val COLORS: IntArray = intArrayOf(
        0xFF3E91FF.toInt(), // blue
        0xFF2FB9A8.toInt(), // teal
        0xFF6CC24A.toInt(), // green
        0xFFF5B53F.toInt(), // amber
        0xFFF2784B.toInt(), // orange
        0xFFE8527A.toInt(), // pink
        0xFF9A6DE0.toInt(), // purple
        0xFF8A8F98.toInt(), // grey
    )
}
