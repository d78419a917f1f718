/*
 * Parcelable model for one entry in the contact vote list, holding eleven nullable string fields.
 * writeToParcel and the parcel constructor handle these fields in one fixed order.
 */
package com.belvirix.zzsh.oa.contact.model

import android.os.Parcel
import android.os.Parcelable

/**
 *   Description: 联系人 - 》 投票列表实体
 */
class VoteInfoModel() : Parcelable {

    var id: String? = null
    var subject: String? = null
    var time_start: String? = null
    var time_end: String? = null
    var status: String? = null
    var name: String? = null
    var avatar: String? = null
    var time_start_text: String? = null
    var time_end_text: String? = null
    var status_text: String? = null
    var status_color: String? = null

    /**
     * The fields are read back in exactly the order writeToParcel writes them. A field added to
     * only one of the two methods would misalign every string after it.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        subject = parcel.readString()
        time_start = parcel.readString()
        time_end = parcel.readString()
        status = parcel.readString()
        name = parcel.readString()
        avatar = parcel.readString()
        time_start_text = parcel.readString()
        time_end_text = parcel.readString()
        status_text = parcel.readString()
        status_color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subject)
        parcel.writeString(time_start)
        parcel.writeString(time_end)
        parcel.writeString(status)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(time_start_text)
        parcel.writeString(time_end_text)
        parcel.writeString(status_text)
        parcel.writeString(status_color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this companion to recreate instances from a parcel; newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VoteInfoModel> {
        override fun createFromParcel(parcel: Parcel): VoteInfoModel {
            return VoteInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<VoteInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
