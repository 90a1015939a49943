package app.net

/**
 * A TLS (or SSL) protocol version, with the name the JSSE uses for it.
 */
enum class TlsProtocol(val javaName: String) {
    TLS_1_3("TLSv1.3"),
    TLS_1_2("TLSv1.2"),
    TLS_1_1("TLSv1.1"),
    TLS_1_0("TLSv1"),
    SSL_3_0("SSLv3"),
}
