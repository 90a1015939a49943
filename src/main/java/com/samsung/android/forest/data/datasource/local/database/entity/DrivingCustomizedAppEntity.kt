package com.samsung.android.forest.data.datasource.local.database.entity

/** A row of `drivingCustomizedApp`: an app the driving monitor leaves out. */
typealias DrivingCustomizedAppEntity = DrivingExcludedPkgEntity
