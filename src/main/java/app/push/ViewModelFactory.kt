package app.push

import androidx.lifecycle.ViewModelProvider
import common.AppHolder

object ViewModelFactory : () -> MessageViewModel {
    override fun invoke(): MessageViewModel {
        // Throws if the application has not been stored yet. create() builds a new instance that
        // no ViewModelStore retains.
        val app = AppHolder.application!!
        return ViewModelProvider.AndroidViewModelFactory.getInstance(app).create(MessageViewModel::class.java)
    }

}
