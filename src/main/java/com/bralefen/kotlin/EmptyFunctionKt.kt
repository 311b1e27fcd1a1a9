/*
 * Provides no-op functions, one returning Unit and one returning null.
 */
@file:JvmName("EmptyFunctionKt")

package com.bralefen.kotlin

fun doNothing() {}

fun doNothingNull(): Unit? = null
