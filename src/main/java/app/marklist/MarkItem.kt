package app.marklist

/**
 * 水印模板列表项：图标、标题与水印类型
 */
data class MarkItem(val iconRes: Int, val titleRes: Int, val type: Int)
