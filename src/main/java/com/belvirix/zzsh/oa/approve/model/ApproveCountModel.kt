/*
 * Carries approval counters that Gson parses from the snake_case JSON keys. Some counts are typed
 * Int and others String, so the String ones must be converted before doing arithmetic. Any key
 * missing from the JSON leaves its field null.
 */
package com.belvirix.zzsh.oa.approve.model

import com.google.gson.annotations.SerializedName

data class ApproveCountModel(
        @SerializedName("all_count")
        var allCount: Int ?= null,
        @SerializedName("done_count")
        var doneCount: String ?= null,
        @SerializedName("going_count")
        var goingCount: Int ?= null,
        @SerializedName("my_count")
        var myCount: String ?= null,
        @SerializedName("notice_me_count")
        var noticeMeCount: String ?= null,
        @SerializedName("to_me_all_count")
        var toMeAllCount: Int ?= null,
        @SerializedName("to_me_done_count")
        var toMeDoneCount: String ?= null,
        @SerializedName("to_me_going_count")
        var toMeGoingCount: String ?= null)
