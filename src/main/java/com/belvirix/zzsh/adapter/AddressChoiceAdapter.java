/*
 * Fills a ListView of delivery addresses and handles two taps per row. The edit icon opens
 * AddressAddActivity with the tapped AddressInfo. The default label, on an address that is not yet
 * the default, asks SetDefaultAddrBiz to make it the default. Each row keeps its Holder in its
 * tag, and the clickable views keep their AddressInfo in theirs, so one onClick tells rows apart
 * by view id and tag. After a successful change the adapter redraws and asks the owning
 * AddressChoiceActivity to reload its list.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.AddressAddActivity;
import com.belvirix.zzsh.activity.AddressChoiceActivity;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.biz.SetDefaultAddrBiz;

/**
 * 收货地址选择
 */
public class AddressChoiceAdapter extends BaseAbsAdapter<AddressInfo> implements
        View.OnClickListener {

    /**
     * Owning screen, called back through refreshList() after a default address is set.
     */
    private AddressChoiceActivity mActivity;
    /**
     * Created on the first default-address tap and reused for later taps, so one listener serves
     * all rows.
     */
    private SetDefaultAddrBiz mSetDefaultAddrBiz;

    public AddressChoiceAdapter(Context context, AddressChoiceActivity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        AddressInfo item = getItem(position);
        // A null convertView means no recycled row. The layout is inflated, and its child views
        // are cached in a Holder stored as the view tag, which the else branch reads back.
        if (convertView == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.addr_choice_adapter, null);
            holder.nameTv = (TextView) view.findViewById(R.id.contact_tv);
            holder.phoneTv = (TextView) view.findViewById(R.id.phone_tv);
            holder.tagTv = (TextView) view.findViewById(R.id.tag_tv);
            holder.addrTv = (TextView) view.findViewById(R.id.addr_tv);
            holder.defaultTv = (TextView) view.findViewById(R.id.isdefault_tv);
            holder.editIv = (ImageView) view.findViewById(R.id.edit_iv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Empty or null fields are shown as "" so a recycled row never keeps the previous
        // address's text.
        holder.nameTv.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        holder.phoneTv.setText(TextUtils.isEmpty(item.phone) ? "" : item.phone);
        holder.tagTv.setText(TextUtils.isEmpty(item.label) ? "" : item.label);
        holder.addrTv.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
        // The tag is set on every bind; otherwise a recycled row would still point at an earlier
        // AddressInfo when edit is tapped.
        holder.editIv.setTag(item);

        // is_default "0" marks a non-default address: its label becomes a clickable "设为默认" in the
        // subtitle color. Any other value shows "默认地址" in the title color with the listener
        // removed, so tapping the current default does nothing.
        if (item.is_default.equals("0")) {
            holder.defaultTv.setText("设为默认");
            holder.defaultTv.setTag(item);
            holder.defaultTv.setOnClickListener(this);
            holder.defaultTv.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
        } else {
            holder.defaultTv.setText("默认地址");
            holder.defaultTv.setOnClickListener(null);
            holder.defaultTv.setTextColor(mContext.getResources().getColor(R.color.title_bg));
        }
        holder.editIv.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        // Both branches read the AddressInfo that getView put in the tapped view's tag.
        switch (view.getId()) {
            case R.id.edit_iv:
                AddressInfo item = (AddressInfo) view.getTag();
                Intent intent = new Intent(mContext, AddressAddActivity.class);
                intent.putExtra("extra:addressInfo", item);
                mContext.startActivity(intent);
                break;

            case R.id.isdefault_tv:
                AddressInfo item2 = (AddressInfo) view.getTag();
                if (null == mSetDefaultAddrBiz) {
                    mSetDefaultAddrBiz = new SetDefaultAddrBiz(new SetDefaultAddrBiz.OnSetDefaultListener() {
                        @Override
                        public void onSetSuccess() {
                            ToastUtil.show(mContext, "设置默认地址成功~");
                            notifyDataSetChanged();
                            mActivity.refreshList();
                        }

                        @Override
                        public void onSetFail(String errors, int code) {
                            ToastUtil.show(mContext, errors);
                        }
                    });
                }
                mSetDefaultAddrBiz.request(item2.address_id);
                break;
        }
    }

    private class Holder {
        private TextView nameTv;
        private TextView phoneTv;
        private TextView tagTv;
        private TextView addrTv;
        private TextView defaultTv;
        private ImageView editIv;
    }
}
