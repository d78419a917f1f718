/*
 * Lists popular accounts with avatar, nickname and a follow-state button. The button image and its
 * tap action are chosen from isFans and isFollow by the same three-way test, so the two blocks
 * must be changed together. A tap either follows at once through request type 1 or opens a confirm
 * dialog that sends type 2; on success the member id is pushed to Event.REFRESH_FANS and a toast
 * is shown, on failure the error message is toasted. The item's flags are not changed here, so the
 * button only changes when the row is bound again with new data.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.biz.SetFansStasusBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HotBozhuAdapter extends RecyclerViewAdapter<KnowHotWeiboBean> {
    public HotBozhuAdapter(Context context) {
        super(context, R.layout.hot_bozhu_adpater);
    }
    
    @Override
    protected void onBindData(EasyRVHolder holder, int position, final KnowHotWeiboBean item) {
        setHeadSrc(holder, R.id.ivHead, item.avatar);
        holder.setText(R.id.contact_name, item.nickname);
        // The status view is an ImageView; each bind replaces its click listener, so a recycled
        // row acts on the item it now shows.
        ImageView tvStatus = holder.getView(R.id.tvStatus);
        //判断是否关注过
        if (TextUtils.isEmpty(item.isFans)) {
            if (item.isFollow.equals("1")) {//已关注
                setImageSrcById(holder, R.id.tvStatus, R.drawable.icon_delete_fans);
            } else {
                //添加关注
                setImageSrcById(holder, R.id.tvStatus, R.drawable.icon_add_fans);
            }
        } else {
            // Mutual follow needs both flags equal to "1"; for isFans "0" and isFollow "1" the
            // next branch picks icon_delete_fans.
            if (item.isFans.equals("1") && item.isFollow.equals("1")) {
                setImageSrcById(holder, R.id.tvStatus, R.drawable.huxiangguanzhu);
            } else if (item.isFollow.equals("1")) {//已关注
                setImageSrcById(holder, R.id.tvStatus, R.drawable.icon_delete_fans);
            } else {//添加关注
                setImageSrcById(holder, R.id.tvStatus, R.drawable.icon_add_fans);
            }
        }
        
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the icon test above: mutual goes to showCancelHXDialog, a one-way follow
                // to showCancelGZDialog, anything else follows directly.
                if (TextUtils.isEmpty(item.isFans)) {
                    if (item.isFollow.equals("1")) {//已关注
                        showCancelGZDialog(item);
                    } else {
                        //添加关注
                        followHotBoZhu(item);
                    }
                } else {
                    if (item.isFans.equals("1") && item.isFollow.equals("1")) {
                        showCancelHXDialog(item);
                    } else if (item.isFollow.equals("1")) {//已关注
                        showCancelGZDialog(item);
                    } else {//添加关注
                        followHotBoZhu(item);
                    }
                }
                
            }
        });
        
    }
    
    /**
     * Confirms ending a mutual follow; on yes it builds a SetFansStasusBiz whose callbacks report
     * the outcome, sends the request and dismisses the dialog.
     */
    private void showCancelHXDialog(final KnowHotWeiboBean item) {
        CustomDialog dialog = new CustomDialog.Builder(mContext).setMessage("确认不再关注此人？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SetFansStasusBiz setFansStasusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                            @Override
                            public void onAcceptSuccess() {
                                Event.REFRESH_FANS.onNext(item.memberId);
                                ToastUtil.show(mContext, "取消关注成功");
                                
                            }
                            
                            @Override
                            public void onAcceptFail(String errorMsg, int type) {
                                ToastUtil.show(mContext, errorMsg);
                            }
                        });
                        // Both branches send type 2 with the member id, so the request sent does
                        // not depend on isFollow.
                        if (item.isFollow.equals("1")) {//已关注
                            setFansStasusBiz.request(2, item.memberId);
                        } else {
                            //移除粉丝
                            setFansStasusBiz.request(2, item.memberId);
                        }
                        
                        // The dialog closes right after request is called, without waiting for
                        // either callback.
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog; no request is sent.
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
    
    /**
     * Confirms ending a one-way follow with request type 2. As in the mutual case, a failure
     * message is toasted.
     */
    private void showCancelGZDialog(final KnowHotWeiboBean item) {
        CustomDialog dialog = new CustomDialog.Builder(mContext).setMessage("确认不再关注此人？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SetFansStasusBiz setFansStasusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                            @Override
                            public void onAcceptSuccess() {
                                Event.REFRESH_FANS.onNext(item.memberId);
                                ToastUtil.show(mContext, "取消关注成功");
                            }
                            
                            @Override
                            public void onAcceptFail(String errorMsg, int type) {
                                ToastUtil.show(mContext, errorMsg);
                            }
                        });
                        
                        // Sends the same type 2 request as showCancelHXDialog.
                        setFansStasusBiz.request(2, item.memberId);
                        
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
    
    /**
     * Follows without confirmation using request type 1; success toasts before posting the member
     * id to REFRESH_FANS, failure toasts the error message.
     */
    private void followHotBoZhu(final KnowHotWeiboBean item) {
        SetFansStasusBiz setFansStasusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
            @Override
            public void onAcceptSuccess() {
                ToastUtil.show(mContext, "关注成功");
                Event.REFRESH_FANS.onNext(item.memberId);
                
            }
            
            @Override
            public void onAcceptFail(String errorMsg, int type) {
                ToastUtil.show(mContext, errorMsg);
                
            }
        });
        setFansStasusBiz.request(1, item.memberId);
    }
    
}
