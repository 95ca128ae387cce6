package app.permission2

/**
 * 权限申请链中的一步，与它的 PermissionRequest 一起放在 TaskPair 里。
 */
interface ChainTask
