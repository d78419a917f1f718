/*
 * Describes one member who receives a copy of an approval or reviews it, and makes it Parcelable.
 * writeToParcel writes seven strings in a fixed order, and the protected constructor reads them
 * back in that same order. CREATOR is the entry point that creates instances from a parcel.
 */
package com.belvirix.zzsh.oa.approve.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 抄送人或审核人model
 */
class MemberModel() : Parcelable {
    var memberId: String? = null
    var memberName: String? = null
    var jobName: String? = null
    var avatar: String? = null
    var level: String? = null
    var pinYin: String? = null
    var firstPinYin: String? = null



    /**
     * Protected, so outside code cannot call it directly and instances come from a parcel only
     * through CREATOR. Its read order must match writeToParcel field for field.
     */
    protected constructor(`in`: Parcel) : this() {
        this.memberId = `in`.readString()
        this.memberName = `in`.readString()
        this.jobName = `in`.readString()
        this.avatar = `in`.readString()
        this.level = `in`.readString()
        this.pinYin = `in`.readString()
        this.firstPinYin = `in`.readString()

    }

    /**
     * A change to this order must also be made in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.memberId)
        dest.writeString(this.memberName)
        dest.writeString(this.jobName)
        dest.writeString(this.avatar)
        dest.writeString(this.level)
        dest.writeString(this.pinYin)
        dest.writeString(this.firstPinYin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Companion {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberModel> = object : Parcelable.Creator<MemberModel> {
            override fun createFromParcel(source: Parcel): MemberModel {
                return MemberModel(source)
            }

            override fun newArray(size: Int): Array<MemberModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
