package app.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.buffer.EventBusLogger.Companion.adapterPositionBelow

/**
 * Base implementation of [RecyclerView.ItemDecoration].
 * It keeps the listeners needed to reset the decoration and delegates the offsets and the drawing to the subclasses.
 *
 * @param asSpace true if the divider should be rendered as an empty space.
 */
internal abstract class BaseDividerDecoration(
        private val asSpace: Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * The [RecyclerView] attach state listeners grouped by [RecyclerView].
     */
    private val attachListeners = mutableMapOf<RecyclerView, View.OnAttachStateChangeListener>()

    /**
     * [RecyclerView.AdapterDataObserver] instances grouped by [RecyclerView.Adapter].
     * An observer for each [RecyclerView.Adapter] is needed to get notified about the data changes.
     */
    private val adapterObservers = mutableMapOf<RecyclerView.Adapter<*>, RecyclerView.AdapterDataObserver>()

    /**
     * Applies the needed modification to the [outRect].
     * The modifications change the size of the divider space if needed to support multi-spans and spacing calculation.
     */
    protected abstract fun applyOffsets(
            layoutManager: RecyclerView.LayoutManager,
            outRect: Rect,
            view: View,
            itemCount: Int,
            itemPosition: Int
    )

    /**
     * Draws the divider around all children inside the [parent].
     */
    protected abstract fun drawDividers(
            canvas: Canvas,
            parent: RecyclerView,
            layoutManager: RecyclerView.LayoutManager,
            itemCount: Int
    )

    /**
     * Applies the offsets calculated by subclasses.
     */
    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Runs for every child, so the map check keeps one attach listener per RecyclerView.
        if (!attachListeners.containsKey(parent)) {
            // Resets this decoration when the RecyclerView is detached from the window.
            val listener = AttachStateListener { destroy() }
            // Stored in the map so destroy() can remove it later.
            attachListeners[parent] = listener
            parent.addOnAttachStateChangeListener(listener)
        }

        // Set the initial empty space around any children to start from a "clean state".
        outRect.setEmpty()

        // The offset is already cleared, so returning early here leaves the item with no space.
        // This applies to a missing adapter, no items, no layout manager or no position.
        val adapter = parent.getAdapter() ?: return
        // The observer is registered before the empty check, so a later insert into an empty
        // adapter still reaches onDataChanged.
        registerAdapter(adapter)
        val itemCount = adapter.itemCount
        if (itemCount == 0) return
        val layoutManager = parent.getLayoutManager() ?: return

        val actualPosition = parent.adapterPositionBelow(
            view,
            itemCount
        )
            ?: // No position is available for this view.
            return
        applyOffsets(
            layoutManager,
            outRect,
            view,
            itemCount,
            actualPosition
        )
    }

    /**
     * Resets the [outRect] to an empty offset.
     */
    final override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        outRect.set(0, 0, 0, 0)
    }

    /**
     * Doesn't draw anything.
     */
    final override fun onDraw(canvas: Canvas, parent: RecyclerView) = Unit

    /**
     * Renders the dividers in the space reserved by [getItemOffsets].
     */
    final override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDraw(canvas, parent) draws nothing, so calling it first has no visible effect.
        onDraw(
            canvas,
            parent
        )

        // Repeated here because onDraw may be the first callback to see this RecyclerView.
        if (!attachListeners.containsKey(parent)) {
            // Resets this decoration when the RecyclerView is detached from the window.
            val listener = AttachStateListener { destroy() }
            attachListeners[parent] = listener
            parent.addOnAttachStateChangeListener(listener)
        }

        // Space dividers only reserve offsets. Listener registration above still happens so that
        // reset on detach works.
        if (asSpace) return
        val adapter = parent.getAdapter() ?: return
        registerAdapter(adapter)
        val itemCount = adapter.itemCount
        if (itemCount == 0) return
        val layoutManager = parent.getLayoutManager() ?: return
        drawDividers(
            canvas,
            parent,
            layoutManager,
            itemCount
        )
    }

    /**
     * Registers a [DataObserver] on the [adapter] if it isn't already registered.
     * The observers of the other adapters are unregistered first.
     *
     * @param adapter the [RecyclerView.Adapter] to observe.
     */
    private fun registerAdapter(adapter: RecyclerView.Adapter<*>) {
        // Only one adapter is observed at a time. A different adapter replaces the previous
        // observer rather than adding another.
        if (adapterObservers.containsKey(adapter)) return
        // Clear the old observers before registering a new one.
        unregisterObservers()

        val observer = DataObserver { onDataChanged() }
        adapterObservers[adapter] = observer
        adapter.registerAdapterDataObserver(observer)
    }

    /**
     * Listener invoking [onDetach] when the view is detached from the window.
     */
    private class AttachStateListener(
            private val onDetach: () -> Unit
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        /**
         * Detaching any one RecyclerView tears down the listeners and observers of all of them.
         */
        override fun onViewDetachedFromWindow(v: View) = onDetach()
    }

    /**
     * Observer invoking [onChanged] on every data change of the observed [RecyclerView.Adapter].
     */
    private class DataObserver(private val onChanged: () -> Unit) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = onChanged.invoke()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged.invoke()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged.invoke()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged.invoke()

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged.invoke()
    }

    /**
     * Called when the data of the observed [RecyclerView.Adapter] changes; notifies all the attached [RecyclerView]s.
     */
    protected open fun onDataChanged() {
        // Every RecyclerView with an attach listener gets the call, not only the one showing the
        // changed adapter.
        attachListeners.keys.forEach(RecyclerView::invalidateItemDecorations)
    }

    /**
     * Unregisters the adapter observers and removes all the registered attach state listeners.
     */
    private fun destroy() {
        unregisterObservers()
        attachListeners.forEach { (recyclerView, attachListener) ->
            recyclerView.removeOnAttachStateChangeListener(attachListener)
        }
        // With both maps empty, the next offset or draw call registers everything again after a
        // reattach.
        attachListeners.clear()
    }

    /**
     * Unregisters all the attached [RecyclerView.Adapter] observers.
     */
    private fun unregisterObservers() {
        adapterObservers.forEach { (adapter, observer) ->
            adapter.unregisterAdapterDataObserver(observer)
        }
        adapterObservers.clear()
    }
}
