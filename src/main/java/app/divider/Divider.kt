package app.divider

import com.fondesa.recyclerviewdivider.Cell
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.Line
import com.fondesa.recyclerviewdivider.Orientation

/**
 * Models the condition and position required to render a divider in a [Grid].
 *
 * @property grid the [Grid] in which the divider should be rendered.
 * @property originX the x-origin point where the divider should start to be drawn.
 * @property originY the y-origin point where the divider should start to be drawn.
 * @property orientation the orientation of the divider.
 */
data class Divider internal constructor(
        val grid: Grid,
        val originX: Int,
        val originY: Int,
        val orientation: Orientation
) {
    /**
     * Checks if the divider starts at the origin x relative to the [Grid].
     *
     * @return true if the divider has the main orientation and the origin X is 0.
     */
    internal fun startsAtOriginX(): Boolean = orientation.isMain && originX == 0

    /**
     * Checks if the divider starts at the origin y relative to the [Grid].
     *
     * @return true if the divider has the cross orientation and the origin Y is 0.
     */
    internal fun startsAtOriginY(): Boolean = orientation.isCross && originY == 0

    /**
     * Checks if the divider is at the end of the main axis of the [Grid].
     * A divider with the main orientation is never at the end. Otherwise:
     * - If the [Grid] has the main orientation, the origin Y must equal the number of lines of the Grid.
     * - Else the origin Y must equal the number of spans of the line at the origin X and these spans must fill the Grid.
     *
     * @return true if the divider is at the end relative to the main axis of the Grid.
     */
    internal fun isAtEndMain(): Boolean {
        // The divider can't be at the end if its orientation is the main one.
        if (orientation.isMain) return false
        // In a main-oriented grid, lines run along Y. With 3 lines, a divider at originY 3 is
        // after the last one.
        if (grid.orientation.isMain) return originY == grid.spans.size

        // Here lines run along X, and the last line may end short. Its span sizes must also add up
        // to spanCount, so with spanCount 4 and sizes [2, 1], the sum 3 is not the end.
        val sizes = grid.spans[originX].sizes
        return originY == sizes.size && sizes.spansFillGrid()
    }

    /**
     * Checks if the divider is at the end of the cross axis of the [Grid].
     * A divider with the cross orientation is never at the end. Otherwise:
     * - If the [Grid] has the cross orientation, the origin X must equal the number of lines of the Grid.
     * - Else the origin X must equal the number of spans of the line at the origin Y and these spans must fill the Grid.
     *
     * @return true if the divider is at the end relative to the cross axis of the Grid.
     */
    internal fun isAtEndCross(): Boolean {
        // The divider can't be at the end if its orientation is the cross one.
        if (orientation.isCross) return false

        val spans = grid.spans
        // Mirror of isAtEndMain with the axes swapped.
        if (grid.orientation.isCross) return originX == spans.size

        // spans[originY] throws IndexOutOfBoundsException when originY is not below the number of
        // lines.
        val sizes = spans[originY].sizes
        return originX == sizes.size && sizes.spansFillGrid()
    }

    /**
     * Gets the accumulated span of the divider which has the same orientation as its [Grid].
     *
     * @return the span accumulated size.
     * If the [Divider] hasn't the same [Orientation] as its [Grid], an [IllegalArgumentException] is thrown.
     */
    fun accumulatedSpan(): Int {
        // Throws IllegalArgumentException for a divider running across its grid.
        require(orientation == grid.orientation) { "The accumulated span can be calculated only if the divider has the same orientation of its grid." }
        return if (grid.orientation.isMain) {
            // Sums the spans before the divider on its line. With sizes [1, 2, 1] and originX 2,
            // the result is 1 + 2 = 3. originX must not exceed sizes.size.
            val sizes = grid.spans[originY].sizes
            (0 until originX).sumOf { sizes[it].value }
        } else {
            val sizes = grid.spans[originX].sizes
            (0 until originY).sumOf { sizes[it].value }
        }
    }

    /**
     * Checks if the spans sizes fill the grid.
     *
     * @receiver a list of [SpanSize].
     * @return true if the sum of the spans sizes equals to the grid spans count.
     */
    private fun List<SpanSize>.spansFillGrid(): Boolean = sumOf { it.value } == grid.spanCount
}

/*
 * The library's names for the parts of its grid: the main orientation is the vertical one, a line
 * of the grid holds cells, and a cell's size is its span size.
 */
private typealias SpanSize = Cell
private val Orientation.isMain: Boolean get() = isVertical
private val Orientation.isCross: Boolean get() = isHorizontal
private val Grid.spans: List<Line> get() = lines
private val Line.sizes: List<Cell> get() = cells
private val Cell.value: Int get() = spanSize
