/*
 * Holds one recycled approval entry as twelve nullable strings and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: each writes or
 * reads the fields in the same fixed order. CREATOR rebuilds instances through that constructor.
 */
package com.belvirix.zzsh.oa.approve.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 审批回收
 */
class ApproveRecycleBinModel() : Parcelable {

    var id: String? = null
    var approve_id: String? = null
    var search_title: String? = null
    var member_id: String? = null
    var status: String? = null
    var level_status: String? = null
    var time: String? = null
    var level: String? = null
    var time_text: String? = null
    var level_status_text: String? = null
    var avatar: String? = null
    var level_text: String? = null

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields strictly in declaration order, and a null field is written as null. Any added,
     * removed or reordered field must change the Parcel constructor the same way, or every later
     * field is read into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.approve_id)
        dest.writeString(this.search_title)
        dest.writeString(this.member_id)
        dest.writeString(this.status)
        dest.writeString(this.level_status)
        dest.writeString(this.time)
        dest.writeString(this.level)
        dest.writeString(this.time_text)
        dest.writeString(this.level_status_text)
        dest.writeString(this.avatar)
        dest.writeString(this.level_text)
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel wrote them. It starts from the
     * no-argument constructor, so all fields begin as null before reading.
     */
    constructor(`in`: Parcel) : this() {
        this.id = `in`.readString()
        this.approve_id = `in`.readString()
        this.search_title = `in`.readString()
        this.member_id = `in`.readString()
        this.status = `in`.readString()
        this.level_status = `in`.readString()
        this.time = `in`.readString()
        this.level = `in`.readString()
        this.time_text = `in`.readString()
        this.level_status_text = `in`.readString()
        this.avatar = `in`.readString()
        this.level_text = `in`.readString()
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ApproveRecycleBinModel> {
        override fun createFromParcel(parcel: Parcel): ApproveRecycleBinModel {
            return ApproveRecycleBinModel(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ApproveRecycleBinModel?> {
            return arrayOfNulls(size)
        }
    }
}
