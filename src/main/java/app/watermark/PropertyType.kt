/*
 * Title through OfficeName are ordinals 0 to 8, and None is 9.
 */
package app.watermark

/**
 * 水印属性类型。顺序即约定：编辑页按 ordinal 传递类型，WatermarkResultHandler 按 0..8 还原。
 */
enum class PropertyType {
    Title, Time, Location, Coordinate, Remark, WorkArea, WorkContent, WorkManager, OfficeName, None
}
