/*
 * Executor that runs each submitted task on its own new, unpooled thread.
 */
package com.melnelix.bless

import java.util.concurrent.Executor

class ThreadPerTaskExecutor : Executor {
	override fun execute(runnable: Runnable) {
		Thread(runnable).start()
	}
}
