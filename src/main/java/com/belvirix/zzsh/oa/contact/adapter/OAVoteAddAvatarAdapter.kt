/*
 * Backs a grid of member avatars where a trailing placeholder entry acts as an add button while
 * iscanchange is true. The placeholder is appended at construction, after clear and after setData,
 * and getItemCount re-adds it if the list has become empty. getSize reports the member count
 * without it. onBindData draws either the add icon or a member's name and avatar. Delete taps only
 * report the row position through OnAddDataListener and leave the removal to the listener.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVoteAddAvatarAdapter(mListener: OnAddDataListener, context: Context) :
    RecyclerViewAdapter<OAMemberListBean>(context, R.layout.oa_item_add_avatar_system_update) {
    /**
     * In radio mode any row with a non-empty avatar is drawn as a member, without checking whether
     * it is the trailing entry.
     */
    @get:JvmName("isRadio")
    var radio = false
    ////添加 和 删除按钮是否显示
    var iscanchange = true

    private var mListener: OnAddDataListener? = null


    init {
        //添加一个 默认添加图标
        if (iscanchange)
            mList.add(OAMemberListBean(1))

        this.mListener = mListener
        this.mContext = context
    }

    override fun clear() {
        mList.clear()
        if (iscanchange)
            mList.add(OAMemberListBean(1))

        notifyDataSetChanged()
    }


    /*更新数据*/
    fun setData(list: List<OAMemberListBean>?) {
        mList.clear()
        // The list is cleared before this check, so a null argument leaves the adapter empty and
        // then throws.
        if (list == null) throw (NullPointerException())
        mList.addAll(list)
        ///末尾加上+号
        if (iscanchange)
            mList.add(mList.size, OAMemberListBean(1))
        notifyDataSetChanged()
    }

    ///返回成员长度,去除+号标识
    override fun getSize(): Int {
        // With three members plus the placeholder, mList holds 4 entries and this returns 3.
        return if (iscanchange) this.mList.size - 1 else this.mList.size
    }

    ///获取成员列表长度
    override fun getItemCount(): Int {
        // Keeps at least the add entry in the list even if mList was emptied directly.
        if (mList.size == 0&&iscanchange) {
            mList.add(OAMemberListBean(1))
        }
        return super.getItemCount()
    }

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: OAMemberListBean) {
        val item_avatar = viewHolder.getView<ImageView>(R.id.item_avatar)
        val item_delete = viewHolder.getView<ImageView>(R.id.item_delete)
        val item_name = viewHolder.getView<TextView>(R.id.item_name)

        // Any entry with an empty avatar shows the add icon, hides delete and gets the add label.
        if (TextUtils.isEmpty(item.avatar)) {
            item_delete.setVisibility(View.GONE)
            item_avatar.setImageResource(R.drawable.oa_icon_add)
            item_name.setText(R.string.add)
        } else if (radio) {
            item_delete.setVisibility(if (iscanchange) View.VISIBLE else View.GONE) //不可修改时不显示删除按钮

            val member = mList[position]
            item_name.text = if (TextUtils.isEmpty(member.name)) "" else member.name
            Glide.with(mContext).load(member.avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(item_avatar)
        } else {
            // Outside radio mode, the last row whose mTag is 1 is also drawn as the add button,
            // whatever its avatar.
            if (itemCount - 1 == position && item.mTag == 1) {
                item_delete.setVisibility(View.GONE)
                item_avatar.setImageResource(R.drawable.oa_icon_add)
                item_name.setText(R.string.add)
            } else {
                item_delete.setVisibility(if (iscanchange) View.VISIBLE else View.GONE) //不可修改时不显示删除按钮


                val member = mList[position]
                item_name.text = if (TextUtils.isEmpty(member.name)) "" else member.name
                Glide.with(mContext).load(member.avatar)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(item_avatar)
            }
        }
        // The position bound here is passed on as is; the listener must remove the entry and
        // refresh the adapter.
        item_delete.setOnClickListener{
                if (mListener != null) {
                    mListener!!.onRemoveData(position)
                }
        }

    }





    interface OnAddDataListener {
        fun onRemoveData(position: Int)

    }


}
