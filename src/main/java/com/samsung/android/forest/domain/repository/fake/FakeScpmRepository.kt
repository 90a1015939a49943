/*
 * Simulates a category manager in memory, where register sets a token and a registered flag that
 * initialize, getScpmCategory and unregister then check. Each operation first checks its own error
 * switch and returns an error result when that switch is set. Callers must register before
 * initialize or getScpmCategory can succeed. unregister clears the token and all three flags, so
 * that order has to start again.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.ScpmCategoryManager
import common.Result
import com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel

class FakeScpmRepository : ScpmCategoryManager {

    var shouldThrowErrorInInitialize = false
    var shouldThrowErrorInRegister = false
    var shouldThrowErrorInUnregister = false
    var shouldThrowErrorInGetScpmCategory = false
    var scpmCategoryList = listOf<ScpmCategoryModel>()
    var token = ""
    var isRegistered = false
    var isInit = false

    override suspend fun initialize(): Result<Unit> {
        if (shouldThrowErrorInInitialize) return Result.error("Error in initialize")
        // Succeeds only after a successful register, because it needs both a non-empty token and
        // the registered flag.
        if (token.isNotEmpty() && isRegistered) {
            isInit = true
            return Result.success(Unit)
        }
        return Result.error("Token is empty Or Not Registered")
    }

    override suspend fun register(): Result<String?> {
        if (shouldThrowErrorInRegister) return Result.error("Error in register")
        token = "FakeToken"
        isRegistered = true
        return Result.success(token)
    }

    override suspend fun unregister(): Result<Unit> {
        if (shouldThrowErrorInUnregister) return Result.error("Error in unregister")
        if (token.isNotEmpty() && isRegistered) {
            token = ""
            isRegistered = false
            isInit = false
            return Result.success(Unit)
        }
        return Result.error("Token is empty Or Not Registered")
    }

    override suspend fun getScpmCategory(): Result<List<ScpmCategoryModel>?> {
        if (shouldThrowErrorInGetScpmCategory) return Result.error("Error in getScpmCategory")
        if (token.isNotEmpty() && isRegistered) {
            // Returns the list last given to setFakeScpmCategory, which is empty until then.
            return Result.success(scpmCategoryList)
        }
        return Result.error("Token is empty Or Not Registered")
    }

    fun setFakeScpmCategory(scpmCategory: List<ScpmCategoryModel>) {
        scpmCategoryList = scpmCategory
    }
}
