/*
 * Parcelable model for one entry in the contact vote-cycle list. It carries thirteen nullable
 * string fields that go into and come out of a Parcel in a fixed order, so it can be passed
 * between Android components.
 */
package com.belvirix.zzsh.oa.contact.model

import android.os.Parcel
import android.os.Parcelable

/**
 *   Description: 联系人 - 》 投票周期列表实体
 */
class VoteCircleInfoModel() : Parcelable {

    var id: String? = null
    var subject: String? = null
    var type_mode: String? = null
    var type_sys_choice: String? = null
    var cron_status: String? = null
    var time_circle_start: String? = null
    var start_circle_day: String? = null
    var start_circle_hour: String? = null
    var start_circle_minute: String? = null
    var name: String? = null
    var member_in: String? = null
    var member_in_count: String? = null
    var avatar: String? = null

    /**
     * Reads the thirteen strings in the same order writeToParcel writes them. Adding or moving a
     * field means changing both methods the same way; otherwise the values shift into the wrong
     * properties.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        subject = parcel.readString()
        type_mode = parcel.readString()
        type_sys_choice = parcel.readString()
        cron_status = parcel.readString()
        time_circle_start = parcel.readString()
        start_circle_day = parcel.readString()
        start_circle_hour = parcel.readString()
        start_circle_minute = parcel.readString()
        name = parcel.readString()
        member_in = parcel.readString()
        member_in_count = parcel.readString()
        avatar = parcel.readString()
    }

    /**
     * Each nullable string is written as it is, and the matching readString on the other side
     * gives back null where null was written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subject)
        parcel.writeString(type_mode)
        parcel.writeString(type_sys_choice)
        parcel.writeString(cron_status)
        parcel.writeString(time_circle_start)
        parcel.writeString(start_circle_day)
        parcel.writeString(start_circle_hour)
        parcel.writeString(start_circle_minute)
        parcel.writeString(name)
        parcel.writeString(member_in)
        parcel.writeString(member_in_count)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the companion that Android looks up to rebuild instances from a parcel; newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VoteCircleInfoModel> {
        override fun createFromParcel(parcel: Parcel): VoteCircleInfoModel {
            return VoteCircleInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<VoteCircleInfoModel?> {
            return arrayOfNulls(size)
        }
    }


}
