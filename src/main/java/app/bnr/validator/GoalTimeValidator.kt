package app.bnr.validator

import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel

/**
 * Accepts a daily goal in milliseconds: a whole number from zero up to one day.
 */
class GoalTimeValidator : BnrValidator {
    override fun isValid(value: String): Boolean {
        // Empty text, non-digits and values outside Int range all fail to parse and end as false.
        val millis = value.toIntOrNull() ?: return false
        return millis in 0..86400000
    }

    override fun testData(): List<BackUpTestDataModel> = listOf(
        BackUpTestDataModel(value = "0", expected = true),
        BackUpTestDataModel(value = "9295932", expected = true),
        BackUpTestDataModel(value = "false", expected = false),
    )
}
