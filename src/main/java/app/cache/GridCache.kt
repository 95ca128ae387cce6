/*
 * Keeps at most one Grid, together with the span and item counts it was built for; get returns it
 * only when both counts match, and put overwrites it.
 */
package app.cache

import com.fondesa.recyclerviewdivider.Grid

class GridCache {

	data class CacheEntry(
		val spanCount: Int,
		val itemCount: Int,
		val grid: Grid
	)

	var entry: CacheEntry? = null

	fun get(spanCount: Int, itemCount: Int): Grid? {
		val cachedEntry = entry ?: return null
		return if (cachedEntry.spanCount == spanCount && cachedEntry.itemCount == itemCount) {
			cachedEntry.grid
		} else {
			null
		}
	}

	fun put(spanCount: Int, itemCount: Int, grid: Grid) {
		entry = CacheEntry(spanCount, itemCount, grid)
	}

	fun clear() {
		entry = null
	}

}
