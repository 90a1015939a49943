package testdata

import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel

/**
 * Gives the sample values the backup test screen restores, and checks a value read back.
 */
interface TestDataProvider {
    fun isValid(data: String): Boolean

    fun getTestData(): List<BackUpTestDataModel>
}
