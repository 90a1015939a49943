/*
 * Holds the timer repository, the usage-package flow use case and the insight repository
 * privately, and exposes no operations.
 */
package app.timer

import app.pkg.usecase.GetUsagePkgFlowUseCase
import repository.AppTimerRepository
import app.usage.flow.InsightRepository

class AppTimerSuggestionUseCase(
    private val repository: AppTimerRepository,
    private val pkgRepository: GetUsagePkgFlowUseCase,
    private val insightRepository: InsightRepository
)
