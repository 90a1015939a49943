package app.dao

/** The DAOs' read block (SQL, bound query, row mapping picked by kind) under its other name. */
typealias ConcurrentLambda = DwbQueryBlock
