/*
 * Gson maps new_count and message_list here; newMessage stays an empty list when the key is
 * absent.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OAMineMessageBoxBean {

    @SerializedName("new_count")
    public int newCount;   //新留言条数
    @SerializedName("message_list")
    public List<MessageBoxBean> newMessage = new ArrayList<>();



}
