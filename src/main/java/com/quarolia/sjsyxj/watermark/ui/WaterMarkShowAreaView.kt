/*
 * Draws one draggable watermark inside this area and lets the user move or tap it. When
 * needsLayout is set, onLayout turns the dragger's relative config into pixel size, position and
 * range. onDraw measures the dragger's content view, renders it into a bitmap and draws that
 * bitmap at the dragger's x and y. onTouchEvent moves the dragger and redraws.
 * adjustWaterMarkPosition narrows the range to a bottom edge given in screen coordinates, and acts
 * only while savedX and savedY are both -1. The dragger's isSelected and isLocked flags link these
 * paths: dragging sets isSelected, and that keeps onDraw from moving the mark when its size
 * changes.
 */
package com.quarolia.sjsyxj.watermark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.watermark.edit.ContentHeightProvider
import app.watermark.edit.TouchSlopProvider
import app.watermark.edit.WatermarkDragger

import kotlin.math.abs

class WaterMarkShowAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * Every method here reads and changes this dragger's content, bounds, range and flags; while
     * it is null nothing is drawn and touches are not consumed.
     */
    var waterMarkView: WatermarkDragger? = null
    private var onWaterMarkClickListener: ((View) -> Unit)? = null
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    /**
     * Set on ACTION_DOWN when the down point lies inside the mark; it decides whether later moves
     * drag the mark and whether UP counts as a tap.
     */
    private var isTouchOnWaterMark: Boolean = false
    /**
     * Becomes true once a move passes touchSlop on either axis, and stays true until UP or the
     * next DOWN.
     */
    private var hasMoved: Boolean = false
    /**
     * The last clamped touch point, used to work out the drag delta of each event.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop: Int by lazy(TouchSlopProvider(context))
    /**
     * The caller must set this before onLayout will recompute the dragger's size and position;
     * onLayout clears it afterwards.
     */
    var needsLayout: Boolean = false

    private val minVisibleBottom: Int by lazy(ContentHeightProvider(context))

    /**
     * -1 in both means no position has been recorded yet, and that is the only state in which
     * adjustWaterMarkPosition does anything.
     */
    var savedX: Float = -1f
    var savedY: Float = -1f


    fun setOnWaterMarkViewClickListener(listener: ((View) -> Unit)?) {
        this.onWaterMarkClickListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制水印

        waterMarkView?.apply {
            // Skipped until onLayout has given the dragger a positive size; any bitmap it already
            // holds is still drawn below.
            if (width > 0 && height > 0) {
                val bitmap: Bitmap = Bitmap.createBitmap((maxWidth).toInt(), (maxHeight).toInt(), Bitmap.Config.ARGB_8888)
                val newCanvas: Canvas = Canvas(bitmap)
                // AT_MOST lets the content come out smaller than maxWidth by maxHeight but never
                // larger.
                val childWidthSpec: Int = MeasureSpec.makeMeasureSpec((maxWidth).toInt(), MeasureSpec.AT_MOST)
                val childHeightSpec: Int = MeasureSpec.makeMeasureSpec((maxHeight).toInt(), MeasureSpec.AT_MOST)

                contentView.measure(childWidthSpec, childHeightSpec)

                width = contentView.measuredWidth.toFloat()
                height = contentView.measuredHeight.toFloat()

                // 尺寸变化且未被拖动过，或被要求重新定位时，重新摆放水印
                if ((alpha != (width).toInt() || rotation != (height).toInt()) && !isSelected || isLocked) {
                    // 判断是否超出右边界
                    if (x + width > this.config.range.width()) {
                        // 裁剪
                        x = this.config.range.width() - width
                    }

                    if (!isLocked) {
                        // A mark that is not locked is placed at the bottom of the range, margin
                        // above the edge.
                        y = this.config.range.height() - (height + margin)
                    }
                    isSelected = false
                    isLocked = false
                    keepInRange() // 确保不越界

                    // alpha and rotation keep the last measured size, so a later draw moves the
                    // mark only when that size changes.
                    alpha = (width).toInt()
                    rotation = (height).toInt()
                    isLocked = false
                }

                // The content is laid out at the origin because its offset is applied later, when
                // the bitmap is drawn at x and y.
                contentView.layout(0, 0, (width).toInt(), (height).toInt())
                contentView.draw(newCanvas)
                this.bitmap = bitmap
            }

            if (bitmap != null && canvas != null) {
                canvas.drawBitmap(bitmap as Bitmap, x, y, null)
            }

        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 确保布局完成后再初始化相关数据

        if (!this.needsLayout) {
            return
        }

        waterMarkView?.apply {
            // 将配置相对值转换为绝对像素位置
            val newWidth = this@WaterMarkShowAreaView.width.toFloat() * config.widthScale
            val newHeight = newWidth * config.scale

            updateRange(
                RectF(
                    0f,
                    0f,
                    this@WaterMarkShowAreaView.width.toFloat(),
                    this@WaterMarkShowAreaView.height.toFloat()
                )
            )

            maxWidth = newWidth
            maxHeight = newHeight

            this.width = newWidth
            this.height = newHeight

            // rectF.left and rectF.top are fractions of this view's width and height, so left 0.1
            // on 1080px puts x at 108.
            x = this@WaterMarkShowAreaView.width.toFloat() * config.rectF.left
            y = config.rectF.top * this@WaterMarkShowAreaView.height.toFloat()
            isSelected = false
            isLocked = false

            // 将超出边界的水印限制在可见区域内
            keepInRange()
        }

        this.needsLayout = false
    }

    var watermarkView: WatermarkDragger?
        get() = waterMarkView
        set(value) {
            waterMarkView = value
        }


    fun adjustWaterMarkPosition(desiredBottom: Int) {
        // 只在 saved 未赋值（说明是首次）时，做一次吸附防重叠
        if (savedX == -1f && savedY == -1f) {
            // 1. 本 View 在屏幕的位置
            val viewRect = Rect()
            getGlobalVisibleRect(viewRect)

            // 2. 把 desiredBottom 映射到本地坐标系
            val localBottomRaw = desiredBottom - viewRect.top
            // 3. 用最小高度兜底
            val localBottom = if (localBottomRaw < minVisibleBottom) {
                minVisibleBottom
            } else {
                localBottomRaw
            }

            // 4. 生成“可视区” rangeRect
            val rangeRect = Rect(
                0,
                0,
                viewRect.width(),
                localBottom
            )

            if (localBottom > 0) {
                val markView = this.waterMarkView
                var needAdjust = false
                markView?.let {
                    val top = it.y
                    val drawnHeight = it.height
                    // 水印去掉底部 20% 后仍在可视区内
                    if (top + drawnHeight - drawnHeight * 0.2f < rangeRect.bottom) {
                        needAdjust = true
                    }
                }

                if (needAdjust) {
                    // 重置为自动定位
                    savedX = -1f
                    savedY = -1f
                    return
                }
            }

            // ==== 如果没有第一次吸附需求，就记录当前 x/y 保证不再动 ====
            savedX = waterMarkView?.x ?: 0f
            savedY = waterMarkView?.y ?: 0f

            // 5. 实际设定定位区域
            waterMarkView?.updateRange(RectF(rangeRect))

            // 6. 重新放置水印
            val targetY = rangeRect.height() - waterMarkView!!.height - 10
            waterMarkView?.apply {
                x = this.x
                y = targetY
                isSelected = false
                isLocked = false
                keepInRange()
            }

            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 水印拖动逻辑
        if (waterMarkView == null) {
            return false
        }

        if (event == null) {
            return false
        }

        var newX: Float = event.x
        var newY: Float = event.y


        // 确保坐标在视图范围内
        if (newX < 0) {
            newX = 10f
        }

        if (newX > (width - 10)) {
            newX = (width - 10).toFloat()
        }

        if (newY < 0) {
            newY = 10f
        }

        if (newY > (height - 10)) {
            newY = (height - 10).toFloat()
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                // A new gesture starts unmoved, also after a cancelled drag that had no UP.
                hasMoved = false
                var inside: Boolean = false
                // The down point is read from event: inside apply, touchDownX/Y would be the
                // dragger's own fields, which stay 0.
                waterMarkView?.apply {
                    if ((event.x >= x && event.x <= (x + width)) &&
                        (event.y >= y && event.y <= (y + height))
                    ) {
                        inside = true
                    }
                }
                isTouchOnWaterMark = inside
            }

            MotionEvent.ACTION_MOVE -> {
                // 判断移动距离是否超过阈值
                if (abs(newX - touchDownX) < touchSlop && abs(newY - touchDownY) < touchSlop) return false
                hasMoved = true

                if (isTouchOnWaterMark) {
                    // 仅在点击水印时处理拖动
                    waterMarkView?.apply {
                        val deltaX = newX - lastTouchX
                        val deltaY = newY - lastTouchY

                        // Selecting the mark keeps onDraw from moving it when its content size
                        // changes.
                        isSelected = true
                        x += deltaX
                        y += deltaY
                        keepInRange() // 确保不越界
                    }
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Only a touch that started on the mark and never passed the slop counts as a tap.
                if (isTouchOnWaterMark && !hasMoved) {
                    // 点击水印执行回调
                    onWaterMarkClickListener?.invoke(waterMarkView!!.contentView)
                }
                hasMoved = false
                isTouchOnWaterMark = false
            }

            else -> return false
        }
        // Reached only for DOWN, MOVE past the slop, and UP; other actions return false above and
        // leave the last point unchanged.
        lastTouchX = newX
        lastTouchY = newY

        return true
    }
}
