package app.bytes

/**
 * The standard Base64 alphabet (RFC 4648), as ASCII bytes indexed by 6-bit value.
 */
object Base64Table {
    @JvmField
    val alphabet: ByteArray =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)
}
