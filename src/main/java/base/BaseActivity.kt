/*
 * A page that returns null from createContentView skips both setContentView and initViews, so it
 * must set up its own views.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * 页面基类：onCreate 时先用 [createContentView] 的视图做内容，再调 [initViews]。
 * 自己在 onCreate 里设内容的页面不覆写 [createContentView]。
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun createContentView(): View? = null

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = createContentView() ?: return
        setContentView(contentView)
        // initViews runs after setContentView, so views can be looked up inside it.
        initViews()
    }
}
