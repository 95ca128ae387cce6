package app.push

import model.Message

object EmptyListFactory : () -> MutableList<Message> {
    /**
     * Initial value for MessageAdapter.messages. Each call returns a new empty mutable list.
     */
    override fun invoke(): MutableList<Message> {
        return mutableListOf()
    }

}
