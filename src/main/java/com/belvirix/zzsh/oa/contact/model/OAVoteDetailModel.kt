/*
 * Parcelable model for one vote option, holding its vote count, the overall total and some display
 * flags, plus a helper that turns the count into a bar width in pixels. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them.
 */
package com.belvirix.zzsh.oa.contact.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.app.library.utils.ScreenUtil
import com.belvirix.zzsh.utils.SizeUtils

class OAVoteDetailModel() : Parcelable {

    var count = 0
    var id:String? = null
    var option:String? = null
    var image:String? = null
    var select:String? = null
    var allcount=0
    var vote_status = 0
    var vote_check = 0

    var isShowItem = false

    var height = 0

    constructor(parcel: Parcel) : this() {
        count = parcel.readInt()
        id = parcel.readString()
        option = parcel.readString()
        image = parcel.readString()
        select = parcel.readString()
        allcount = parcel.readInt()
        vote_status = parcel.readInt()
        vote_check = parcel.readInt()
        isShowItem = parcel.readByte() != 0.toByte()
        height = parcel.readInt()
    }

    //计算占据页面中的宽度
    fun getWidthProcess(mContext: Context): Int {
        // A zero total returns 0 instead of dividing by zero.
        if (allcount == 0) return 0
        else{
            // The usable width is the screen width minus 32 dp, and it is divided before
            // multiplying, so the integer result truncates. Example: 1080 px minus 96 px is 984;
            // with allcount 7 and count 2, 984 / 7 is 140, times 2 gives 280.
            return (ScreenUtil.getInstance().screenWidth-SizeUtils.dp2px(mContext,32f)) / allcount * count
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(id)
        parcel.writeString(option)
        parcel.writeString(image)
        parcel.writeString(select)
        parcel.writeInt(allcount)
        parcel.writeInt(vote_status)
        parcel.writeInt(vote_check)
        // The boolean is sent as a byte, 1 for true and 0 for false, and the parcel constructor
        // compares that byte against 0.
        parcel.writeByte(if (isShowItem) 1 else 0)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OAVoteDetailModel> {
        override fun createFromParcel(parcel: Parcel): OAVoteDetailModel {
            return OAVoteDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<OAVoteDetailModel?> {
            return arrayOfNulls(size)
        }
    }


}
