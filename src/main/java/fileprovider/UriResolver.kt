package fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** 按 FileProvider 的 authority 把文件换成 content:// URI。 */
class UriResolver(private val context: Context, private val authority: String) {

    fun getUriForFile(file: File): Uri = FileProvider.getUriForFile(context, authority, file)

    companion object {
        @JvmStatic
        fun forAuthority(context: Context, authority: String) = UriResolver(context, authority)
    }
}
