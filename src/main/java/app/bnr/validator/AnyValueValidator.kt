/*
 * Accepts every backed-up value unchanged, and its test data lists samples of several shapes
 * (digits, a Long literal, booleans, letters), each expected to pass.
 */
package app.bnr.validator

import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel

/**
 * The default check: every value is accepted.
 */
class AnyValueValidator : BnrValidator {
    /**
     * Empty text also passes.
     */
    override fun isValid(value: String): Boolean = true

    override fun testData(): List<BackUpTestDataModel> = listOf(
        BackUpTestDataModel(value = "213", expected = true),
        BackUpTestDataModel(value = "9295932L", expected = true),
        BackUpTestDataModel(value = "false", expected = true),
        BackUpTestDataModel(value = "true", expected = true),
        BackUpTestDataModel(value = "qwerasdg", expected = true),
    )
}
