/*
 * Moves the watermark to screen height minus each reported offset, e.g. 2000 − 300 = 1700.
 */
package com.quarolia.camera.main

import app.display.getScreenHeight

class OffsetListener(private val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        activity.binding.waterMarkShowArea.adjustWaterMarkPosition(getScreenHeight(activity) - offset)
    }

}
