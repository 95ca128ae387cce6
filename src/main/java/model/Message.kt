/*
 * Parcelable message model that Gson fills from JSON. The Parcel form writes the four strings and
 * then tipsHidden as an int, and CREATOR reads them back in that same order.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 一条消息（消息中心列表、详情与推送通知共用）。tipsHidden 即服务端的 read：已读时隐藏未读红点。
 */
class Message(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val time: String = "",
    @SerializedName("read") var tipsHidden: Boolean = false,
) : Parcelable {
    fun id() = id
    fun title() = title
    fun content() = content
    fun time() = time

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(time)
        // The boolean travels as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(if (tipsHidden) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Message> {
        /**
         * Null strings read back as empty, so a round trip never yields null fields.
         */
        override fun createFromParcel(source: Parcel) = Message(
            source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
            source.readString().orEmpty(), source.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<Message>(size)
    }
}
