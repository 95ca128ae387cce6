/*
 * Callback that receives the upload outcome and an optional message.
 */
package core

/** 异常记录上传结果的回调。 */
interface UploadListener {
    fun onUploadResult(success: Boolean, msg: String?)
}
