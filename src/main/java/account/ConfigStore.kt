package account

import repository.SamsungAccountRepository

/**
 * Gets the Samsung account access token again through [accountRepository]; an expired-token
 * answer of the server recovers with it.
 */
class ConfigStore(val accountRepository: SamsungAccountRepository)
