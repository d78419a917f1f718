/*
 * Holds one head row of a two-level expandable list whose children are
 * OAApproveDetailsCheckerBeanNew items, with fields filled by Gson from the JSON keys in the
 * annotations. It reports level 0 and TYPE_LEVEL_0 so ApproveBackExpandableItemAdapter can tell it
 * apart from child rows. It can also be passed through a Parcel, using writeToParcel, the Parcel
 * constructor and CREATOR.
 */
package com.belvirix.zzsh.oa.approve.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.belvirix.zzsh.oa.approve.adapter.ApproveBackExpandableItemAdapter
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBeanNew

data class ApproveBackHeadModel(
        @SerializedName("id")
        var id: Int ?= null,
        @SerializedName("data_id")
        var data_id: Int ?= null,
        @SerializedName("reback_member")
        var reback_member: String ?= null,
        @SerializedName("member_id")
        var member_id: String ?= null,
        @SerializedName("company_id")
        var company_id: String ?= null,
        @SerializedName("time")
        var time: Long ?= null,
        @SerializedName("reback_name")
        var reback_name: String ?= null,
        @SerializedName("reback_avatar")
        var reback_avatar: String ?= null,
        @SerializedName("member_name")
        var member_name: String ?= null,
        @SerializedName("member_avatar")
        var member_avatar: String ?= null) : AbstractExpandableItem<OAApproveDetailsCheckerBeanNew>(), Parcelable, MultiItemEntity {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Nullable numbers go through
     * readValue and a safe cast, so a null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Int and Long fields use writeValue so that nulls survive the round trip. Only the ten
     * declared fields are written, and the expandable sub-items are not. Any change to this order
     * must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeValue(id)
        dest?.writeValue(data_id)
        with(dest!!) {
            writeString(reback_member)
            writeString(member_id)
            writeString(company_id)
            writeValue(time)
            writeString(reback_name)
            writeString(reback_avatar)
            writeString(member_name)
            writeString(member_avatar)
        }
    }

    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    companion object CREATOR : Parcelable.Creator<ApproveBackHeadModel> {
        override fun createFromParcel(parcel: Parcel): ApproveBackHeadModel {
            return ApproveBackHeadModel(parcel)
        }

        override fun newArray(size: Int): Array<ApproveBackHeadModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero marks this as the top level of the expandable tree.
     */
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return ApproveBackExpandableItemAdapter.TYPE_LEVEL_0
    }
}
