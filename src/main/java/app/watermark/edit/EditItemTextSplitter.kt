/*
 * Sends an item's type, its text after the first full-width colon (the whole text if there is
 * none, since indexOf gives -1) and its modified flag to an EditTextAction.
 */
package app.watermark.edit

import com.quarolia.camera.main.EditTextAction

class EditItemTextSplitter(
    private val callback: EditTextAction
) : (EditItem) -> Unit {
    override fun invoke(item: EditItem) {
        callback.invoke(
            item.type,
            item.text.substring(item.text.indexOf("：") + 1),
            item.isModified
        )
    }
}
