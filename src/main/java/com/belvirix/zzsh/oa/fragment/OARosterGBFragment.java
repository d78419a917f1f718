/*
 * Shows a contact roster for one tab, sorted by the first pinyin letter of each name with a letter
 * header, and offers per-member actions in a popup. newInstance packs the tab and permission flag
 * into arguments. initialize reads them, picks the role label from the tab and builds the adapter
 * and the four biz objects, but loads nothing itself, so the roster fills only after request is
 * called. Each successful load replaces datas with filledData's lettered list, sorts it with
 * PinyinComparator and toggles the empty view. With permission a tap opens the full dialog
 * (profile, department move, type change, delete); without it the dialog only opens the profile;
 * type changes and removals call request again on success.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.biz.CompanyMemberTypeBiz;
import com.belvirix.zzsh.group.biz.GroupQuitOrJoinBiz;
import com.belvirix.zzsh.group.entity.SortModel;
import com.belvirix.zzsh.group.widget.PinyinComparator;
import com.belvirix.zzsh.oa.activity.SelectDepartmentActivity;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.DepAndMemberBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OARosterGBFragment extends BaseFragment {

    private RecyclerView rv;
    private List<SortModel> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private PinyinComparator mPinyinComparator;
    /**
     * Tab code from "extra:target_id"; it picks the role label and the member-type code sent on
     * confirm, and is passed unchanged to DepAndMemberBiz.request.
     */
    private int tab;
    private DepAndMemberBiz mDepartmentAndMemberBiz;
    private View empty_view;
    /**
     * Label used in the edit prompts: "访客" for tab 2, "贵宾" for any other tab; it stays empty if no
     * arguments were set.
     */
    private String role="";
    /**
     * Id of the member chosen for a department move, held between starting
     * SelectDepartmentActivity and handling its result in onActivityResult.
     */
    private String member_id = "";
    /**
     * When false, taps open only the profile dialog.
     */
    private boolean mPermission;
    private CompanyMemberTypeBiz companyMemberTypeBiz;
    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String activityTag) {
        return inflater.inflate(R.layout.fragment_oa_roster_gb, container, false);
    }

    /**
     * Stores tab under "extra:target_id" and the flag under "extra:permission", the keys
     * initialize reads back.
     */
    public static OARosterGBFragment newInstance(int tab, boolean permission) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra:target_id", tab);
        bundle.putBoolean("extra:permission",permission);
        OARosterGBFragment fragment = new OARosterGBFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        empty_view = findViewById(R.id.common_none_text);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, which leads to the "贵宾" label.
            tab = getArguments().getInt("extra:target_id");
            mPermission = getArguments().getBoolean("extra:permission",false);
            if (tab == 2) {
                role = "访客";
            } else {
                role = "贵宾";
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<SortModel>(getActivity(), R.layout.oa_item_contact_list, datas) {
            @Override
            protected void convert(ViewHolder holder, final SortModel sortModel, int position) {
                //加载头像
                OAImageLoader.displayImage(sortModel.avatar, (ImageView) holder.getView(R.id.item_avatar));
                holder.setText(R.id.item_name, sortModel.name + "");
                TextView letterTv = (TextView) holder.getView(R.id.item_letter);
                // letter always holds one character here, because filledData sets it to an
                // uppercase letter or "#" before any row is shown.
                char letter = sortModel.letter.charAt(0);
                // For a row whose letter is "B", section is the index of the first "B" row in
                // datas; only that row shows the header, and later rows with the same letter hide
                // it.
                int section = getPositionForSection(letter);
                if (position == section) {
                    letterTv.setVisibility(View.VISIBLE);
                    letterTv.setText(sortModel.letter);
                } else {
                    letterTv.setVisibility(View.GONE);
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // pos indexes datas directly, which matches the adapter because both use the same
                // list.
                if (mPermission) {
                    showDialog(datas.get(pos));
                } else {
                    showNoPermissionDialog(datas.get(pos));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        mPinyinComparator = new PinyinComparator();

        mDepartmentAndMemberBiz = new DepAndMemberBiz(new DepAndMemberBiz.Callback() {
            @Override
            public void onSuccess(List<SortModel> sortModels) {
                // The lettered list replaces everything, so a reload never keeps earlier rows.
                datas.clear();
                datas.addAll(filledData(sortModels));
                // Sorting after filledData lets the comparator use the letters;
                // getPositionForSection depends on this order when placing headers.
                Collections.sort(datas, mPinyinComparator);
                adapter.notifyDataSetChanged();
                // The plain RecyclerView has no empty-view support here, so it is toggled by hand;
                // on failure only a toast shows and the rows and empty view stay as they were.
                if (datas.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }else{
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        companyMemberTypeBiz = new CompanyMemberTypeBiz(new CompanyMemberTypeBiz.Listener() {
            @Override
            public void onSuccess() {
                // After a successful type change the roster is loaded again through request.
                request();
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                // A successful removal reloads the roster the same way.
                request();
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        // Results of the camera user update are ignored; the roster reload depends only on the
        // group removal call.
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFail(String errorMsg, int errorNo) {

            }
        });
    }

    public void request() {
        // The biz exists only after initialize has run, so an earlier call from the host does
        // nothing instead of failing.
        if(mDepartmentAndMemberBiz!=null){
            mDepartmentAndMemberBiz.request(tab);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Linear scan for the first row whose letter, uppercased, starts with the given char; it
     * returns -1 when no row matches. The scan runs once for every bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            String sortStr = datas.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Sets letter on each given SortModel in place and returns a new list holding the same objects
     * in the same order; sorting is left to the caller.
     */
    private ArrayList<SortModel> filledData(List<SortModel> datas) {
        ArrayList<SortModel> mSortList = new ArrayList<>();

        for (SortModel sortModel : datas) {
            //将汉字转换为拼音
            String pinyin = "";
            // A null or empty name skips conversion and ends up under "#".
            if (!TextUtils.isEmpty(sortModel.name)) {
                // Only the first character of the name is converted.
                pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            }
            //取拼音首字母并转换为大写字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                // matches needs the whole result to be exactly one ASCII letter, so "b" becomes
                // "B", while an empty, longer or non-letter result falls to "#".
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Builds a full-screen translucent dialog with four actions plus cancel; every action
     * dismisses it before doing its work.
     */
    private void showDialog(final SortModel item){
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.roster_gb_show_dialog, null);
        TextView thirdTv = (TextView) view.findViewById(R.id.third_tv);
        // Both this text and the later confirm message use role, so they name this tab's list.
        thirdTv.setText("编辑该成员至“"+role+"”列表");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(),PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID,""+item.id);
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Saved before leaving because the department result arrives later in
                // onActivityResult, which has no other way to know the member.
                member_id = item.id;
                Bundle bundle = new Bundle();
                // Passes index 2 to SelectDepartmentActivity; the chosen department comes back
                // under "extra:bean".
                bundle.putInt("extra:index",2);
                startActivityForResult(SelectDepartmentActivity.class,bundle,ActivityRequestCode.REQUEST_CODE_DEPARTMENT);
            }
        });
        thirdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new CustomDialog.Builder(getActivity())
                        .setMessage("是否确认编辑该用户至“"+role+"”？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(tab==2){//如果是访客
                                    // The visitor tab sends type code 3 and the other tabs send 2,
                                    // with no department id; success reloads the roster.
                                    companyMemberTypeBiz.request(3,item.id,null);
                                }else{
                                    companyMemberTypeBiz.request(2,item.id,null);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        view.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new CustomDialog.Builder(getActivity())
                        .setMessage("是否确认删除该成员")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Removes the member from the company id stored in
                                // DaoSharedPreferences with action code 2; success of this call
                                // triggers the reload.
                                mGroupQuitOrJoinBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),item.id,2);
                                // Sent alongside the removal with "delete" and "1"; its outcome
                                // does not affect the roster.
                                mGetCameraUserUpdataBiz.request(item.id,DaoSharedPreferences.getInstance().getCompanyId(),"delete","1");
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void showNoPermissionDialog(final SortModel item){
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Reduced dialog: only the profile action and cancel are wired.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.roster_gb_no_permission_dialog, null);
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(),PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID,""+item.id);
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here with nothing sent, and member_id keeps its last
        // value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ActivityRequestCode.REQUEST_CODE_DEPARTMENT) {
            // Relies on the picker returning an intent that carries an "extra:bean" whenever it
            // reports RESULT_OK.
            OADepartmentListBean bean = (OADepartmentListBean) data.getParcelableExtra("extra:bean");
            // Sends type code 1 for member_id with the chosen department id; success reloads the
            // roster through companyMemberTypeBiz's listener.
            companyMemberTypeBiz.request(1,member_id,bean.id);
        }
    }
}
