/*
 * Binds job postings into rows, building a salary text from the fields that are present. It shows
 * the contact as a masked name and a masked phone number joined by "·", using the two private
 * masking helpers.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HotJoinWorkBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class JobAdapter extends RecyclerViewAdapter<HotJoinWorkBean> {
    public JobAdapter(Context mContext) {
        super(mContext, R.layout.litem_job);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HotJoinWorkBean item) {
        holder.setText(R.id.jobNameTv, item.name);
        // A range needs both bounds, e.g. "3000-5000". With no range and no salaryName the field
        // is set to "", so a recycled row drops its old salary.
        if (!TextUtils.isEmpty(item.minsalary) && !TextUtils.isEmpty(item.maxsalary)) {
            holder.setText(R.id.salaryRangeTv, item.minsalary + "-" + item.maxsalary);
        } else if (!TextUtils.isEmpty(item.salaryName)) {
            holder.setText(R.id.salaryRangeTv, item.salaryName);
        } else {
            holder.setText(R.id.salaryRangeTv, "");
        }

        // Province and city are joined with no separator.
        holder.setText(R.id.locationTv, item.provinceName + item.cityName);
        holder.setText(R.id.degreeTv, item.eduName);
        holder.setText(R.id.workExperienceTv, item.expName);
        holder.setText(R.id.companyNameEdt, item.companyName);
        holder.setText(R.id.peopleMobileTv, setValue(item.memberName) + "·" + setValue2(item.memberPhone));
    }

    /**
     * 姓名
     *
     * @param nWorkStayMobile
     * @return
     */
    private String setValue(String nWorkStayMobile) {
        // Keeps the first character and replaces every later one with "*", so "abc" becomes "a**";
        // null or empty input gives "".
        String rMobile = "";
        if (!TextUtils.isEmpty(nWorkStayMobile)) {
            for (int i = 0; i < nWorkStayMobile.length(); i++) {
                if (i == 0) {
                    rMobile += nWorkStayMobile.charAt(i);
                } else {
                    rMobile += "*";
                }
            }
        }
        return rMobile;
    }

    /**
     * 手机号
     *
     * @param nWorkStayMobile
     * @return
     */
    private String setValue2(String nWorkStayMobile) {
        String rMobile = "";
        // Only an 11-character value is masked: indexes 3 to 6 become "*", so "12345678901" gives
        // "123****8901". Any other length, null included, is returned unchanged.
        if (!TextUtils.isEmpty(nWorkStayMobile) && nWorkStayMobile.length() == 11) {
            for (int i = 0; i < nWorkStayMobile.length(); i++) {
                if (i > 2 && i < 7) {
                    rMobile += "*";
                } else {
                    rMobile += nWorkStayMobile.charAt(i);
                }
            }
            return rMobile;
        } else {
            return nWorkStayMobile;
        }
    }

}
