package app.usage.flow

import repository.UsageEventRepository

class UsageEventHolder(
    private val usageEventRepository: UsageEventRepository
)
