/*
 * Chooses a token source by index: index 0 requests an access token with a client-id bundle, and
 * any other index returns resolveOaId().
 */
package data.repository

import android.os.Bundle

internal suspend fun ConnectionSettingsRepository.fetchToken(index: Int): Any? {
    return when (index) {
        0 -> {
            val data = Bundle().apply {
                putString("client_id", "YOUR_CLIENT_ID")
                putStringArray("additional", arrayOf("cc"))
            }
            samsungAccountRepository.requestAccessToken(data)
        }

        else -> {
            // Every index other than 0, negative ones included, lands here.
            accountRepository.resolveOaId()
        }
    }
}
