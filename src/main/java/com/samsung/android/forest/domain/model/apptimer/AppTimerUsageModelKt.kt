/*
 * Lets a usage model collect packages from a PkgSet through its timer group.
 */
@file:JvmName("AppTimerUsageModelKt")

package com.samsung.android.forest.domain.model.apptimer

import com.samsung.android.forest.domain.model.pkg.PkgSet

fun AppTimerUsageModel.getAllPkgsFrom(pkgs: PkgSet) = this.appTimerGroup.getAllPkgsFrom(pkgs)
