/*
 * Holds the list of flow types as a typed ArrayList, so Gson can read a top-level JSON array
 * straight into this class. Each element is a FlowTypeListModelItem. Its SerializedName
 * annotations map the snake_case JSON keys onto camelCase properties. An empty JSON array gives an
 * empty list. Each item is Parcelable on its own, through a matching pair of write and read
 * sequences.
 */
package com.belvirix.zzsh.oa.approve.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * desc   : 类型 获取
 */
class FlowTypeListModel : ArrayList<FlowTypeListModel.FlowTypeListModelItem>(){
    /**
     * Every property defaults to null, so a key missing from the JSON leaves that property null
     * rather than failing.
     */
    data class FlowTypeListModelItem(
            @SerializedName("flow_set_type")
            var flowSetType: Int? = null,
            @SerializedName("flow_set_type_text")
            var flowSetTypeText: String? = null,
            @SerializedName("flow_type_level")
            var flowTypeLevel: String? = null,
            @SerializedName("icon_logo")
            var iconLogo: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("type_id")
            var typeId: String? = null,
            @SerializedName("type_init")
            var typeInit: String? = null
    ) : Parcelable {
        /**
         * Reads the Int with readValue and a safe cast, so a null written by writeValue comes back
         * as null and is not turned into 0. The six strings then follow in the same order
         * writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses writeValue rather than writeInt because flowSetType can be null.
            parcel.writeValue(flowSetType)
            parcel.writeString(flowSetTypeText)
            parcel.writeString(flowTypeLevel)
            parcel.writeString(iconLogo)
            parcel.writeString(name)
            parcel.writeString(typeId)
            parcel.writeString(typeInit)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Rebuilds each item through the Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<FlowTypeListModelItem> {
            override fun createFromParcel(parcel: Parcel): FlowTypeListModelItem {
                return FlowTypeListModelItem(parcel)
            }

            override fun newArray(size: Int): Array<FlowTypeListModelItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
