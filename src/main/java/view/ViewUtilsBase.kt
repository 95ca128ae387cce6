/*
 * Helpers around Android views and common argument checks. setFrameCompat and setViewVisibility
 * reach View's setFrame method and mViewFlags field by reflection, looking each up once on first
 * use and caching the result, even a failed lookup, in static fields shared by every instance;
 * after a failed lookup the call does nothing. The companion also holds check guards that throw on
 * bad input, child-view lookups, key=value parsing, hex/AES string conversion, and a mapping from
 * a LinearLayoutManager to a LayoutDirection.
 */
package view

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.LayoutDirection
import common.UtilityContract
import crypto.KeyDerivation
import crypto.SeedEncoder
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ViewUtilsBase : UtilityContract {

    /**
     * Calls View.setFrame with the given edges; an IllegalAccessException is ignored, and an
     * exception thrown inside setFrame is rethrown as a RuntimeException around its cause.
     */
    fun setFrameCompat(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Checked first so the reflective lookup runs only on the first call.
        if (!setFrameFetched) {
            fetchSetFrameMethod()
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod!!.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }

        }
    }

    /*
    通过反射设置 mViewFlags 中的可见性位
     */
    fun setViewVisibility(view: View, visibility: Int) {
        if (!viewFlagsFetched) {
            fetchViewFlagsField()
        }
        if (mViewFlagsField != null) {
            try {
                // Only bits 0xC of mViewFlags change: they are cleared in the old value and
                // visibility is ORed in unmasked, so any bits outside 0xC in visibility also end
                // up set. Example: old 0x14, visibility 0x8 gives (0x14 and ~0xC) or 0x8 = 0x18.
                // The field is written directly, not through View.setVisibility.
                val oldVis = mViewFlagsField!!.getInt(view)
                // 0xC 为可见性标志位掩码
                val newVis = visibility or (oldVis and 0xC.inv())
                mViewFlagsField!!.setInt(view, newVis)

            } catch (ignored: IllegalAccessException) {}
        }

    }

    // ==========当前类的私有方法, 非文档类方法=============
    private fun fetchSetFrameMethod() {
        try {
            setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
            // isAccessible is needed because setFrame is not public; the same holds for mViewFlags
            // below.
            setFrameMethod!!.isAccessible = true

        } catch (e: NoSuchMethodException) {
            Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
        }

        // Set even after a failed lookup, so the lookup is not retried and later calls do nothing.
        setFrameFetched = true
    }

    private fun fetchViewFlagsField() {
        try {
            mViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
            mViewFlagsField!!.isAccessible = true
        } catch (e: NoSuchFieldException) {
            Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
        }

        // Same as setFrameFetched: one lookup attempt only.
        viewFlagsFetched = true
    }

    companion object {
        @JvmField
        var sPrimaryFlag = false

        @JvmField
        var sSecondaryFlag = false

        @JvmField
        var instance: ViewUtilsBase? = null

        /**
         * Cached reflective handles and their fetched flags are static, so one lookup serves every
         * instance.
         */
        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var setFrameFetched = false

        @JvmField
        var mViewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched: Boolean = false

        /**
         * Throws IllegalArgumentException without a message for any negative value; zero passes.
         */
        @JvmStatic
        fun checkNonNegative(i: Int) {
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * A null s becomes the message text "null" through toString.
         */
        @JvmStatic
        fun checkNotNull(obj: Any?, s: String?) {
            if (obj == null) {
                throw NullPointerException(s.toString())
            }
        }

        @JvmStatic
        fun checkArgument(z: Boolean) {
            if (!z) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Message comes first here, unlike checkArgument; a null message becomes "null".
         */
        @JvmStatic
        fun checkArgumentWithMessage(s: String?, z: Boolean) {
            if (!z) {
                throw IllegalArgumentException(s.toString())
            }
        }

        /**
         *
         *  检查函数的状态.
         *
         * @param s String
         * @param z Boolean
         */
        @JvmStatic
        fun checkState(s: String?, z: Boolean) {
            // A null s is passed through, giving an exception with no message.
            if (!z) {
                throw IllegalStateException(s)
            }
        }

        /**
         * 参数检查，不带消息
         *
         * @param expression Boolean
         */
        @JvmStatic
        fun checkArgumentNoMessage(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /*
        数值范围检查
         */
        @JvmStatic
        fun checkInRange(str: String?, i: Int, min: Int, max: Int) {
            // Bounds are inclusive, and the message names str and the range but not i. Example:
            // ("count", 12, 0, 10) throws "count is out of range of [0, 10] (too high)".
            if (i < min) {
                throw IllegalArgumentException(
                        String.format(
                                Locale.US,
                                "%s is out of range of [%d, %d] (too low)",
                                str,
                                min,
                                max
                        )
                )
            }
            if (i > max) {
                throw IllegalArgumentException(
                        String.format(
                                Locale.US,
                                "%s is out of range of [%d, %d] (too high)",
                                str,
                                min,
                                max
                        )
                )
            }

        }

        /**
         * 视图查询 findviewbyid的通用方法
         * Find a view by ID in the children of the given view.
         */
        @JvmStatic
        fun findViewRecursive(view: View?, id: Int): View? {
            // Only the children are searched, in index order, each with findViewById over itself
            // and its descendants; view itself never matches, and a null or non-ViewGroup view
            // gives null. The first child subtree with a hit wins.
            if (view is ViewGroup) {
                val group = view as ViewGroup
                for (i in 0 until group.childCount) {
                    val foundView = group.getChildAt(i).findViewById<View>(id)
                    //如果不为 null
                    if (foundView != null) {
                        return foundView
                    }
                }
            }
            return null
        }

        /** 同 [findViewRecursive]：在子 View 中按 id 查找 */
        @JvmStatic
        fun findChildViewById(view: View?, id: Int): View? = findViewRecursive(view, id)

        /** 同 [findViewRecursive]，结果转为所需的 View 类型 */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findViewCompatRecursive(view: View?, id: Int): T? = findViewRecursive(view, id) as T?

        /**
         * 解析 key=value 形式的字符串
         *实现该方法将值切割返回
         * @return 返回截取值 eg: ingMode="vedio"--&gt;vedio ,失败返回null
         */
        @JvmStatic
        fun extractValue(s: String): String? {
            var result: String? = null
            // Splits on every '=', drops trailing empty parts, and keeps part 1 with all quotes
            // removed. Example: ingMode="vedio" gives vedio; a=b=c gives b; "a=" or a string
            // without '=' gives null.
            val params = s.split("=").dropLastWhile { it.isEmpty() }
            if (params.size > 1) {
                result = params[1]
                if (result.contains("\"")) {
                    result = result.replace("\"", "")
                }
            }
            return result
        }

        /**
         * AES 加密，结果转为十六进制字符串，失败返回 null
         *
         * @param string String
         * @return String
         */
        @JvmStatic
        fun encrypt(string: String): String? {
            val key = byteArrayOf()
            var crypted: ByteArray? = null

            try {
                val seed = ""
                val package_name = string


                // The AES key is derived from key by KeyDerivation, and the CBC IV from the
                // SeedEncoder-encoded seed, falling back to a zeroed 16-byte array if that throws;
                // decrypt builds both the same way, which a round trip relies on.
                val skey_spec = SecretKeySpec(KeyDerivation.derive(key), "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                val fIv = try {
                    KeyDerivation.derive(SeedEncoder.encode(seed.toByteArray(charset("UTF-8"))))
                } catch (e: Exception) {
                    ByteArray(16)
                }

                cipher.init(Cipher.ENCRYPT_MODE, skey_spec, IvParameterSpec(fIv))
                // Any failure here leaves crypted null, so the method returns null.
                crypted = cipher.doFinal(package_name.toByteArray())
            } catch (e: Exception) {
            }

            if (crypted != null) {
                val digits = "0123456789ABCDEF"
                val buffer = StringBuffer(2 * crypted.size)


                for (i in crypted.indices) {
                    val c = crypted[i]
                    // The arithmetic shift sign-extends negative bytes, so the mask keeps just the
                    // high nibble. Example: byte -85 (0xAB) shifts to 0xFFFFFFFA, masked to A,
                    // then the low nibble gives B, so "AB".
                    buffer.append(digits[c.toInt() shr 4 and 0x0F])
                    buffer.append(digits[c.toInt() and 0x0F])
                }

                return buffer.toString()
            }

            return null

        }


        /**
         * 十六进制字符串 AES 解密，失败返回 null
         *
         * @param string String
         * @return String
         */
        @JvmStatic
        fun decrypt(string: String): String? {
            val key = byteArrayOf()
            try {
                val seed = ""
                // Two hex digits per byte; an odd trailing digit is ignored, and a non-hex pair
                // throws and ends in null.
                val encrypted = ByteArray(string.length / 2)
                for (i in encrypted.indices) {
                    var index = i * 2
                    encrypted[i] = string.substring(index, index + 2).toInt(16).toByte()
                }

                val skey_spec = SecretKeySpec(KeyDerivation.derive(key), "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                val fIv = try {
                    KeyDerivation.derive(SeedEncoder.encode(seed.toByteArray(charset("UTF-8"))))
                } catch (e: Exception) {
                    ByteArray(16)
                }

                cipher.init(Cipher.DECRYPT_MODE, skey_spec, IvParameterSpec(fIv))

                val decrypted = cipher.doFinal(encrypted)
                // Kotlin decodes as UTF-8, matching toByteArray in encrypt.
                return String(decrypted)
            } catch (e: Exception) {
                return null
            }

        }

        /**
         * 根据 LinearLayoutManager 的方向与布局方向得到水平和垂直方向
         */
        @JvmStatic
        fun toDirectionInfo(layoutManager: LinearLayoutManager): LayoutDirection {
            val isVerticalRtl: Boolean
            // For a vertical list, right-to-left follows the layout direction alone and
            // bottom-to-top follows reverseLayout. For a horizontal list, RTL inverts
            // reverseLayout: RTL without reverse, or LTR with reverse, gives RIGHT_TO_LEFT, and
            // vertical is always TOP_TO_BOTTOM.
            val isVertical = layoutManager.orientation == LinearLayoutManager.VERTICAL
            val reverseVision = layoutManager.reverseLayout
            if (isVertical) {
                isVerticalRtl = layoutManager.layoutDirection == View.LAYOUT_DIRECTION_RTL
            } else {
                isVerticalRtl = if (layoutManager.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                    !reverseVision
                else
                    reverseVision
            }
            val horizontal = if (isVerticalRtl)
                LayoutDirection.Horizontal.RIGHT_TO_LEFT
            else
                LayoutDirection.Horizontal.LEFT_TO_RIGHT
            val vertical = if (isVertical && reverseVision)
                LayoutDirection.Vertical.BOTTOM_TO_TOP
            else
                LayoutDirection.Vertical.TOP_TO_BOTTOM
            return LayoutDirection(horizontal, vertical)
        }

    }
}
