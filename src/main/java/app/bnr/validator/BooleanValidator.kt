package app.bnr.validator

import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import java.util.Locale

/**
 * Accepts "true" or "false" in any letter case; "yes" or a number fails.
 */
class BooleanValidator : BnrValidator {
    override fun isValid(value: String): Boolean =
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        listOf("true", "false").contains(value.lowercase(Locale.ROOT))

    override fun testData(): List<BackUpTestDataModel> = listOf(
        BackUpTestDataModel(value = "true", expected = true),
        BackUpTestDataModel(value = "false", expected = true),
        BackUpTestDataModel(value = "faaaals", expected = false),
        BackUpTestDataModel(value = "2143245", expected = false),
    )
}
