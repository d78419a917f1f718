/*
 * Previews an approval form template, one row per control bean. A switch on the control's type
 * picks the hint text and may adjust or clear the title. The required mark is then appended in a
 * separate step, after the switch, so it applies to whatever hint was chosen.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAddControlBean;

import java.util.ArrayList;

/**
 * 审批模板预览: one row per form control, its title on the left and what the control asks for on
 * the right (prompt, 请选择, 图片, 附件 or the description text), marked (必填) when check is 1.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> {

    public OAApproveDetailAdapter(Context context) {
        super(context);
    }

    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_form_control, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.hint = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAddControlBean bean = getItem(position);
        String title = TextUtils.isEmpty(bean.title) ? "" : bean.title;
        String hint;
        // Types 3 and 4, and any type not listed, fall to the default 请选择 hint.
        switch (bean.type) {
            case 1:// 文本
                hint = TextUtils.isEmpty(bean.prompt) ? "请输入" : bean.prompt;
                break;
            case 2:// 数字
                if (!TextUtils.isEmpty(bean.unit)) {
                    // Example: title "金额" with unit "元" becomes "金额(元)".
                    title += "(" + bean.unit + ")";
                }
                hint = TextUtils.isEmpty(bean.prompt) ? "请输入" : bean.prompt;
                break;
            case 5:
                hint = "图片";
                break;
            case 6:// 说明文字
                // Description controls are plain text, so the title column is cleared and the
                // description fills the row.
                title = "";
                hint = TextUtils.isEmpty(bean.description) ? "" : bean.description;
                break;
            case 7:
                hint = "附件";
                break;
            default:// 3 选择, 4 日期
                hint = "请选择";
                break;
        }
        // Description rows are never marked required, even when check is 1. Example: a required
        // type 1 control with no prompt shows "请输入(必填)".
        if (bean.check == 1 && bean.type != 6) {
            hint += "(必填)";
        }
        holder.title.setText(title);
        holder.hint.setText(hint);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView hint;
    }
}
