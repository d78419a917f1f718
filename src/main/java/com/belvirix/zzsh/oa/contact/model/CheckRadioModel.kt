/*
 * Parcelable holder for one selectable option, made of a display name and a nullable checked flag,
 * which are written and read in the same name-then-flag order.
 */
package com.belvirix.zzsh.oa.contact.model

import android.os.Parcel
import android.os.Parcelable

class CheckRadioModel() : Parcelable {

    var name: String? = null
    var isCheck: Boolean? = false


    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // readValue restores whatever writeValue stored; any value that is not a Boolean,
        // including a written null, becomes null.
        val readValue = parcel.readValue(Boolean::class.java.classLoader)
        isCheck = if (readValue is Boolean) readValue else null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(isCheck)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CheckRadioModel(name=$name, isCheck=$isCheck)"
    }

    companion object CREATOR : Parcelable.Creator<CheckRadioModel> {
        override fun createFromParcel(parcel: Parcel): CheckRadioModel {
            return CheckRadioModel(parcel)
        }

        override fun newArray(size: Int): Array<CheckRadioModel?> {
            return arrayOfNulls(size)
        }
    }


}
