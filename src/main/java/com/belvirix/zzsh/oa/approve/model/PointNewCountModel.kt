/*
 * Carries six approval counts, all stored as nullable strings, and makes them Parcelable. The only
 * constructor takes a Parcel, and its init block fills the fields in the order writeToParcel
 * writes them. The companion CREATOR builds instances through that constructor.
 */
package com.belvirix.zzsh.oa.approve.model

import android.os.Parcel
import android.os.Parcelable

class PointNewCountModel(parcel: Parcel) : Parcelable {
    var my_over_count: String? = null

    var my_going_count: String? = null

    var to_me_going_count: String? = null
    var to_me_over_count: String? = null
    var notice_me_count: String? = null
    var all_count: String? = null
    /**
     * Reads the counts in the same order as writeToParcel. Reordering only one side swaps the
     * values between the count fields.
     */
    init {
        my_over_count = parcel.readString()
        my_going_count = parcel.readString()
        to_me_going_count = parcel.readString()
        to_me_over_count = parcel.readString()
        notice_me_count = parcel.readString()
        all_count = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parameter is nullable. When it is null, nothing is written and no error is raised.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(my_over_count)
        dest?.writeString(my_going_count)
        dest?.writeString(to_me_going_count)
        dest?.writeString(to_me_over_count)
        dest?.writeString(notice_me_count)
        dest?.writeString(all_count)
    }

    /**
     * Naming the companion CREATOR provides the static CREATOR field that Parcelable unmarshalling
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PointNewCountModel> {
        override fun createFromParcel(parcel: Parcel): PointNewCountModel {
            return PointNewCountModel(parcel)
        }

        override fun newArray(size: Int): Array<PointNewCountModel?> {
            return arrayOfNulls(size)
        }
    }



}
