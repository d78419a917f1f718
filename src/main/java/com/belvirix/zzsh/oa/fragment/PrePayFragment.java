/*
 * Shows a paged, pull-to-refresh list of expected income or expected payment records, chosen by
 * the from argument, which also sets the type code sent to the server. FinancePreRecordBiz loads
 * pages into dataBeanList, and each success also publishes the matching total on Event.PREMONEY.
 * Confirm and delete requests arrive as record ids on event streams and open a dialog; on success
 * they call setRefresh to reload from page 0. page is shared by the loader, the pull handlers and
 * these callbacks, and it advances only when a page returns rows.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.FinancePayOrReceiverAdapter;
import com.belvirix.zzsh.oa.bean.FinancePreRecordBean;
import com.belvirix.zzsh.oa.biz.FinanceConfirmRecordBiz;
import com.belvirix.zzsh.oa.biz.FinancePreRecordBiz;
import com.belvirix.zzsh.oa.biz.OAFinancialBiz;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrePayFragment extends BaseFragment {
    private int from, current;
    private PullToRefreshListView lvFinance;
    private TextView mEmptyView;
    private FinancePayOrReceiverAdapter mAdapter;
    /**
     * Page size passed with every request; status is likewise sent unchanged as 1 every time.
     */
    private int limit = 30;
    /**
     * Index of the next page to fetch; when it is 0, the next success replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    private int status = 1;
    private String type;//-1收入预计，-2支出预计

    private List<FinancePreRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private FinancePreRecordBiz mFinancePreRecordBiz;
    private View view;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        view = inflater.inflate(R.layout.fragment_oa_finance_pre_pay, container, false);
        return view;
    }

    @Override
    protected void findView() {
        // The arguments must carry these keys before the view is built. from 0 selects income
        // (type -1), and any other value selects payment (type -2).
        from = getArguments().getInt("extra:from_where");
        current = getArguments().getInt("extra:from_current");
        if (from == 0) {
            type = "-1";
        } else {
            type = "-2";
        }

        lvFinance = (PullToRefreshListView) view.findViewById(R.id.lvFinance);
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        lvFinance.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = (TextView) view.findViewById(R.id.tvEmpty);
    }

    @Override
    protected void initialize() {
        mAdapter = new FinancePayOrReceiverAdapter(getActivity(), from);
        lvFinance.setAdapter(mAdapter);
        lvFinance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                setRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the current page without resetting it, because the previous
                // non-empty success has already advanced page.
                mFinancePreRecordBiz.request(type, limit, page, status);
            }
        });

        // Confirm requests arrive as record ids and are handled on the main thread. Empty ids are
        // ignored, and from picks the receipt or payment wording.
        addSubscription(Event.CONFIRM.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if (!TextUtils.isEmpty(id)) {
                    if (from == 0) {
                        showComfirmDialog(id, "是否确认收款？");
                    } else {
                        showComfirmDialog(id, "是否确认付款？");
                    }
                }

            }
        }));
        addSubscription(Event.DELETEPRE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                if (!TextUtils.isEmpty(string)) {
                    showDelDialog(string);
                }
            }
        }));
        // Both delete events lead to the same dialog, so either stream can trigger deletion of a
        // record.
        addSubscription(Event.DELETEPRE_PAY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                if (!TextUtils.isEmpty(string)) {
                    showDelDialog(string);
                }
            }
        }));

        mFinancePreRecordBiz = new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
            @Override
            public void onSuccess(FinancePreRecordBean preRecordBean) {
                // The refresh spinner is stopped first, on both success and failure.
                lvFinance.onRefreshComplete();
                // The total published depends on from, not on which records came back.
                if (from == 0) {
                    Event.PREMONEY.onNext(preRecordBean.getIncome_amount());
                } else {
                    Event.PREMONEY.onNext(preRecordBean.getPay_amount());
                }
                // Example with limit 30: the first load returns 30 rows and page becomes 1.
                // Pull-up then asks for page 1; if it returns nothing, a no-more-data toast shows,
                // page stays 1 and the list is kept.
                if (page == 0) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                }
                if (preRecordBean.getData() != null && preRecordBean.getData().size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    dataBeanList.addAll(preRecordBean.getData());
                    page++;
                } else {
                    // An empty first page shows the empty view, while an empty later page keeps
                    // the rows already loaded.
                    if (page == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(dataBeanList);
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure page and the list are left as they were, so pulling again repeats the
                // same request.
                lvFinance.onRefreshComplete();
            }
        });
        setRefresh();
    }

    /**
     * 设置刷新
     */
    public void setRefresh() {
        // Resetting page to 0 makes the next success clear dataBeanList before adding rows.
        page = 0;
        mFinancePreRecordBiz.request(type, limit, page, status);
    }

    /**
     * 删除弹框
     *
     * @param id
     */
    public void showDelDialog(final String id) {
        new CustomDialog.Builder(getActivity())
                .setTitle("是否确认删除?")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // The delete request is sent only when from is 0 or 1; the dialog closes
                        // in every case.
                        if (from == 1 || from == 0) {
                            //删除预计收支记录
                            OAFinancialBiz oaFinancialBiz = new OAFinancialBiz(new OAFinancialBiz.Callback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // A successful delete reloads from the first page. A failed
                                    // delete shows the returned message.
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFailure(String msg, int code) {
                                    ToastUtil.show(getActivity(), msg);
                                }
                            });
                            oaFinancialBiz.deleteFinancialRecord(id);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 确认弹框
     *
     * @param id
     */
    public void showComfirmDialog(final String id, String txt) {
        new CustomDialog.Builder(getActivity())
                .setTitle(txt)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        if (from == 1 || from == 0) {
                            //确认收支
                            FinanceConfirmRecordBiz confirmIn = new FinanceConfirmRecordBiz(new FinanceConfirmRecordBiz.OnListener() {
                                @Override
                                public void onSuccess() {
                                    page = 0;
                                    setRefresh();
                                }

                                @Override
                                public void onFail(String msg, int code) {
                                    ToastUtil.show(getActivity(), msg);
                                }
                            });
                            // The record id is sent with this fragment's type code, so the same
                            // dialog serves both income and payment.
                            confirmIn.request(id, type);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {

    }
}
