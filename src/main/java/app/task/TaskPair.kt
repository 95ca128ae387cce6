package app.task

import app.permission2.ChainTask
import app.permission2.PermissionRequest

/**
 * Holds either a PermissionRequest and ChainTask pair, or two empty maps.
 */
class TaskPair {

	val request: Any
	val chainTask: Any

	constructor() {
		this.request = HashMap<Any, Any>()
		this.chainTask = HashMap<Any, Any>()
	}

	constructor(pb: PermissionRequest, chainTask: ChainTask) {
		this.request = pb
		this.chainTask = chainTask
	}

}
