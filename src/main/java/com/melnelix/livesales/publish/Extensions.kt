/*
 * Starts coroutines on GlobalScope with the main or IO dispatcher, where the returned Job is the
 * only handle for cancelling them, and subscribes a plain Kotlin lambda to a Phenix Observable.
 */
package com.melnelix.livesales.publish

import com.phenixrts.common.Disposable
import com.phenixrts.common.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.IO, block = block)

fun <T> Observable<T>.subscribeAs(handler: (T) -> Unit): Disposable = subscribe { handler(it) }
