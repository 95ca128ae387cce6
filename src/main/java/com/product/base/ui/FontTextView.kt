/*
 * Text view that, when built, swaps its typeface for Typeface.DEFAULT while keeping the style set
 * by its XML attributes; bold text, for example, stays bold.
 */
package com.product.base.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.product.base.R

class FontTextView : AppCompatTextView {

    private val useTypeface: Typeface
        get() {
            return Typeface.DEFAULT
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typefaces = arrayOf(
         "rubik_medium","rubik_regular"
        )

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // The useFontName attribute must be 0 or 1; any other value indexes past the two-entry
        // array and throws.
        val useFontName = typefaces[typedArray.getInt(
            R.styleable.FontTextView_useFontName,
            0
        )]
        typedArray.recycle()
        val oriTypeface: Typeface = typeface
        val style = oriTypeface.style
        super.setTypeface(useTypeface, style)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }

}
