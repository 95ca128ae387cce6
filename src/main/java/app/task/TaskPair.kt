package app.task

import app.permission2.ChainTask
import app.permission2.PermissionResult

/**
 * Holds either a PermissionResult and ChainTask pair, or two empty maps.
 */
class TaskPair {

	val request: Any
	val chainTask: Any

	constructor() {
		this.request = HashMap<Any, Any>()
		this.chainTask = HashMap<Any, Any>()
	}

	constructor(pb: PermissionResult, chainTask: ChainTask) {
		this.request = pb
		this.chainTask = chainTask
	}

}
