/*
 * Lists the members of one tab, each row with an avatar, a name and a button that moves the member
 * to the other tab after confirmation. Tab 1 means this city; any other value shows the other-city
 * list. The fragment holds no data of its own. It points at the host OASalaryOwnerShipActivity's
 * thisCity or notCity list, and the host's changeData does the move. notifyData lets the host
 * refresh the rows after the lists change. The tab is read from the arguments in onCreateView,
 * before findView uses it.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.activity.OASalaryOwnerShipActivity;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OASalaryOwnerShipFragment extends BaseFragment {


    private XRecyclerView rv;
    private int tab;
    /**
     * This empty list is replaced in findView by a reference to one of the host's lists.
     */
    private List<SalaryCompany.CityMembersInfoBean> taskList = new ArrayList<SalaryCompany.CityMembersInfoBean>();
    public CommonRecyclerViewAdapter adapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the tab stays 0, which takes the other-city branch and the "转为本市"
            // label.
            tab = bundle.getInt("TAB");
        }
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {

        // The adapter is given the host's own list object, so changes the host makes appear once
        // the adapter is notified.
        if (tab == 1) {
            //本市
            taskList = ((OASalaryOwnerShipActivity) getActivity()).thisCity;
        } else {
            //非本市
            taskList = ((OASalaryOwnerShipActivity) getActivity()).notCity;

        }

        View empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<SalaryCompany.CityMembersInfoBean>(getActivity(), R.layout.item_salary_ownership, taskList) {
            @Override
            protected void convert(ViewHolder holder, final SalaryCompany.CityMembersInfoBean bean, final int position) {

                // The avatar is centre-cropped and then rounded with radius 3; the default head
                // image is used while it loads and when loading fails.
                Glide.with(mContext).load(bean.avatar)
                        .transform(new CenterCrop(mContext),
                                new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tvName, bean.name);
                // The button names the opposite group of the current tab.
                holder.setText(R.id.tvChange, tab == 1 ? "转为非本市" : "转为本市");
                holder.setOnClickListener(R.id.tvChange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is written for tab 1; for tab 2, every "非本市" becomes "本市",
                        // so the text names the opposite move.
                        String msg = "是否将“" + bean.name + "”移到非本市员工列表？移到非本市员工列表后将按照非本市员工的医社保规则进行扣款！是否确认？";
                        if (tab == 2) {
                            msg = msg.replace("非本市", "本市");
                        }

                        new CustomDialog.Builder(mContext).setMessage(msg).setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((OASalaryOwnerShipActivity) getActivity()).changeData(tab, position - 1, bean);
                                // Refreshes this tab's rows after the host has changed the shared
                                // list.
                                adapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });

            }
        };
        rv.setAdapter(adapter);
        // Pull-to-refresh and load-more are turned off because the rows come only from the host's
        // list; the empty view shows when that list is empty.
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(false);
        rv.setEmptyView(empty_view);

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by the host after it changes a list; does nothing if findView has not created the
     * adapter yet.
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The tab is stored under "TAB" and read back in onCreateView.
     */
    public static OASalaryOwnerShipFragment newInstance(int tab) {
        OASalaryOwnerShipFragment fragment = new OASalaryOwnerShipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB", tab);
        fragment.setArguments(bundle);
        return fragment;
    }
}
