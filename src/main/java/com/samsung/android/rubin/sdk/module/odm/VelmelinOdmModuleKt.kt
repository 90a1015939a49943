/*
 * Lists candidate ODM module classes; the newest one not above the installed version gets
 * instantiated.
 */
@file:JvmName("VelmelinOdmModuleKt")

package com.samsung.android.rubin.sdk.module.odm

/**
 * Each class's first constructor is invoked with no arguments.
 */
val velmelinOdmModules: List<Class<out VelmelinOdmModule>> = listOf(V34VelmelinOdmModule::class.java)
