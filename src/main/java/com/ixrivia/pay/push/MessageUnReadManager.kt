/*
 * Works only once it is added as an observer of a lifecycle. onCreate starts observing unreadCount
 * with the owner and registers for EventBus, and onDestroy unregisters, so the EventBus
 * registration spans the owner's created state. onDetailEvent ignores the event's contents and
 * passes the companion's unreadCount to onCountChanged, if one is set.
 */
package com.ixrivia.pay.push

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.push.DetailEvent
import app.push.ObserverFactory
import app.push.ViewModelFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页未读消息数：每次回到前台向服务端取未读数；已读或收到新消息（DetailEvent）时更新。
 * 数量通过 onCountChanged 交给页面。
 */
class MessageUnReadManager(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    var onCountChanged: ((Int) -> Unit)? = null

    private val viewModel by lazy(ViewModelFactory)

    private val observer by lazy(ObserverFactory(this))

    override fun onCreate(source: LifecycleOwner) {
        viewModel.unreadCount.observe(owner, observer)
        EventBus.getDefault().register(this)
    }

    override fun onResume(source: LifecycleOwner) {
        // Runs in the view model's scope, not the owner's, so this load is not cancelled with the
        // owner.
        viewModel.viewModelScope.launch { viewModel.loadUnread() }
    }

    override fun onDestroy(source: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailEvent(event: DetailEvent) {
        onCountChanged?.invoke(unreadCount)
    }

    companion object {
        @Volatile
        var unreadCount = 0
    }
}
