package app.bnr.validator

import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel

/**
 * Checks a backed-up value before it is restored, and lists sample values with the verdict the
 * check must give for each (the provider's test scenes).
 */
interface BnrValidator {
    fun isValid(value: String): Boolean

    fun testData(): List<BackUpTestDataModel>
}
