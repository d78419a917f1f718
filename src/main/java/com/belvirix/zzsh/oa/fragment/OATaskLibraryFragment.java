/*
 * Shows a member's task library as a list whose form depends on the library kind passed in the
 * fragment arguments: kind 3 lists recurring tasks with stop/start, edit and delete controls, and
 * any other kind lists tasks grouped under one header per task type. initialize reads the viewer's
 * confidential level and whether the library is the viewer's own, builds the matching adapter,
 * then creates a list loader and a modifier whose success calls onRefresh, so each change is
 * followed by a full reload. Loaded items are sorted by task type into datas, and the grouping map
 * is cleared before the adapter is notified. A viewer who does not own the library can open a task
 * only when their level number is below the task's level.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OATaskDetailActivity;
import com.belvirix.zzsh.oa.activity.OATaskReleaseNewActivity;
import com.belvirix.zzsh.oa.bean.OATaskLibraryListBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryListBiz;
import com.belvirix.zzsh.oa.biz.OATaskLibraryModifyBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.MyRecyclerViewItem;

import io.rong.subscaleview.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Nothing is loaded until initialize has run, because onRefresh does nothing while biz is still
 * null.
 */
public class OATaskLibraryFragment extends BaseFragment {
    private TextView tvHead;
    private RecyclerView rv;
    private View empty_view;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Handed to the adapter when it is built, and on each successful load it is cleared and
     * refilled in place rather than replaced with a new list.
     */
    private List<OATaskLibraryListBean> datas = new ArrayList<>();
    /**
     * Maps a taskType to the one adapter position that shows the group header for that type. It is
     * only used by the non-recurring adapter and is cleared on every successful load so stale
     * positions are not reused.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    private OATaskLibraryListBiz biz;
    private OATaskLibraryModifyBiz modifyBiz;

    /**
     * Library kind from the arguments: 1 and 2 pick the header text, 3 selects the recurring-task
     * layout and request, and any other value gets the grouped layout.
     */
    private int type;
    /**
     * Exactly one of from_type and is_loop is set by initialize: is_loop is "1" for kind 3, and
     * from_type is the kind as text otherwise. The other stays null when passed to the request.
     */
    private String from_type;
    private String member_id;
    private String is_loop;
    /**
     * Viewer's confidential level, or -1 for originators and super managers. A task opens for a
     * non-owner only when this is strictly less than the task's level.
     */
    private int selfLevel;
    /**
     * True when the library's member_id equals the logged-in user's, which unlocks editing,
     * deleting and the explanatory header.
     */
    private boolean isMine;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String xmlName) {
        return inflater.inflate(R.layout.fragment_oa_task_library, container, false);
    }

    @Override
    protected void findView() {
        tvHead = (TextView) findViewById(R.id.tvHead);
        rv = (RecyclerView) findViewById(R.id.rv);
        empty_view = findViewById(R.id.empty_view);
    }

    /**
     * Intentionally empty; clicks are handled by listeners set on each list row.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {
        // The stored level defaults to 0 when absent. For example, level 2 opens tasks of level 3
        // or higher but refuses levels 1 and 2.
        selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", 0);
        boolean isOriginator = (boolean) SPUtils.get(getActivity(), "originator", false);
        boolean isSuperManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        // Forcing -1 makes the level check pass for any task level of 0 or higher, so these roles
        // can open every task.
        if (isOriginator || isSuperManager) {
            selfLevel = -1;
        }

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. A missing member id defaults to the empty string, which will not match
        // a real user id.
        type = getArguments().getInt("extra:target_id", 0);
        member_id = getArguments().getString("extra:member_id", "");
        if (member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            isMine = true;
            // The header text tells the owner what this kind of library holds; kinds other than 1
            // and 2 get the recurring-task text.
            if (type == 1) {
                tvHead.setText("您可以把准备发布的任务当做模板存在任务库中，点击任务稍作编辑后即可发布任务~");
            } else if (type == 2) {
                tvHead.setText("您之前销毁的任务均保存于此，如果重新发布此任务，请点击对应任务后进行发布，内容可重新编辑。");
            } else {
                tvHead.setText("循环库中所保存的是您发布的循环任务，您可以进行停止、启动、删除、编辑等操作。");
            }
        } else {
            // Other viewers see no header at all.
            tvHead.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Kind 3 sends is_loop "1" and leaves from_type null; each row uses the recurring-task
        // layout.
        if (this.type == 3) {
            is_loop = "1";
            adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(getActivity(), R.layout.item_task_lib_loop, datas) {
                @Override
                protected void convert(ViewHolder holder, final OATaskLibraryListBean bean, final int position) {
                    // Non-owners get the stop, edit and delete strip and its divider hidden, so
                    // they can only tap the row to view it.
                    if (!isMine) {
                        holder.getView(R.id.llMine).setVisibility(View.GONE);
                        holder.getView(R.id.lineMine).setVisibility(View.GONE);
                    } else {
                        TextView tvStop = holder.getView(R.id.tvStatus);

                        Drawable d;
                        // loopStatus 1 is treated as running, so the button offers to stop it; any
                        // other value offers to start it. The text, colour and icon are reset on
                        // every bind so recycled rows do not keep a previous state.
                        if (bean.loopStatus == 1) {
                            tvStop.setText("停止");
                            tvStop.setTextColor(Color.parseColor("#ff943e"));
                            d = mContext.getResources().getDrawable(R.drawable.ic_loop_stop);
                        } else {
                            tvStop.setText("启动");
                            tvStop.setTextColor(Color.parseColor("#21d66d"));
                            d = mContext.getResources().getDrawable(R.drawable.ic_loop_start);
                        }
                        // setCompoundDrawables draws nothing without bounds, so each drawable is
                        // sized to its minimum width and height first.
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        tvStop.setCompoundDrawables(d, null, null, null);

                        holder.setOnClickListener(R.id.llEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), OATaskReleaseNewActivity.class);
                                // Opens the release editor preloaded with this task's level and
                                // id, plus the library kind so the editor knows where the template
                                // came from.
                                i.putExtra("extra:type_id", datas.get(position).taskLevel);
                                i.putExtra("extra:id", datas.get(position).id);
                                i.putExtra(IntentConfig.LIB_TYPE, type);
                                startActivity(i);
                            }
                        });
                        holder.setOnClickListener(R.id.llStop, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation text follows the same loopStatus rule as the
                                // button label.
                                String msg = bean.loopStatus == 1 ? "停止后，该任务从下个月开始就不再继续循环发布，是否确认停止该循环任务？" : "重新启动后，该任务将从下个月开始循环，是否确认重新启用此任务？";
                                new CustomDialog.Builder(mContext).setCancelable(false).setMessage(msg)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Sends the opposite status: running (1) becomes 2,
                                                // and anything else becomes 1. The modifier's
                                                // success handler reloads the list so the button
                                                // flips.
                                                int id = bean.loopStatus == 1 ? 2 : 1;
                                                modifyBiz.changeStatus(bean.id, id);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        });
                        holder.setOnClickListener(R.id.llDelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(mContext).setCancelable(false)
                                        .setMessage("删除后，该任务从下月开始就不再继续循环发布，且该任务将被删除，是否确认删除该循环任务？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Deletion passes the library kind along with the
                                                // id. On success the list is reloaded by onRefresh.
                                                modifyBiz.delete(bean.id, type);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        });
                    }

                    TextView tvTitle = holder.getView(R.id.tv_title);
                    TextView tvPublisher = holder.getView(R.id.tv_publisher);
                    TextView tvType = holder.getView(R.id.tv_type);
                    TextView tvPeople = holder.getView(R.id.tvPeople);

                    // Level 1 to 5 map to S, A, B, C and D colours and icons. Any other level sets
                    // nothing here, so the title keeps whatever styling the view already has.
                    switch (bean.taskLevel) {
                        case 1:
                            tvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            tvTitle.setCompoundDrawables(d, null, null, null);
                            break;
                        case 2:
                            tvTitle.setTextColor(Color.parseColor("#fda23a"));
                            Drawable d2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                            d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                            tvTitle.setCompoundDrawables(d2, null, null, null);
                            break;
                        case 3:
                            tvTitle.setTextColor(Color.parseColor("#dd59f1"));
                            Drawable d3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                            d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight());
                            tvTitle.setCompoundDrawables(d3, null, null, null);
                            break;
                        case 4:
                            tvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                            Drawable d4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                            d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
                            tvTitle.setCompoundDrawables(d4, null, null, null);
                            break;
                        case 5:
                            tvTitle.setTextColor(Color.parseColor("#50d76a"));
                            Drawable d5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                            d5.setBounds(0, 0, d5.getMinimumWidth(), d5.getMinimumHeight());
                            tvTitle.setCompoundDrawables(d5, null, null, null);
                            break;
                    }

                    String name = "";
                    // The suffix and the people line depend on task type: types 1 and 2 list
                    // receivers, 3 lists the department, 4 lists participants, and other types
                    // leave both unset. Comma-separated names are shown with the Chinese
                    // enumeration comma.
                    switch (bean.taskType) {
                        case 1:
                            name = "（悬赏任务）";
                            tvPeople.setText("领取人：" + bean.taskMemberGetNames.replace(",", "、"));
                            break;
                        case 2:
                            name = "（部门任务）";
                            tvPeople.setText("领取人：" + bean.taskMemberGetNames.replace(",", "、"));
                            break;
                        case 3:
                            name = "（指定部门任务）";
                            tvPeople.setText("参与部门：" + bean.departmentTitle);
                            break;
                        case 4:
                            name = "（个人任务）";
                            tvPeople.setText("参与人：" + bean.partinMembers.replace(",", "、"));
                            break;
                    }
                    tvTitle.setText(bean.title + name);
                    tvPublisher.setText("发布人：" + bean.memberName);
                    tvType.setText("审核人：" + bean.checker);
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Owners open the detail screen without a level check.
                    if (isMine) {
                        OATaskDetailActivity.startAct(getActivity(), datas.get(position).id, type, isMine);
                    } else {
                        // Strictly less than: a viewer at level 2 can open a level 3 task but gets
                        // the insufficient-level toast for levels 2 and 1.
                        if (selfLevel < datas.get(position).taskLevel) {
                            OATaskDetailActivity.startAct(getActivity(), datas.get(position).id, type, isMine);
                        } else {
                            ToastUtil.show(getActivity(), "机要等级不足，无法查看");
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            // Non-recurring kinds send the kind as text, for example "1", and leave is_loop null.
            from_type = type + "";

            // Owners get a row layout with a swipe-to-delete item; others get the plain row.
            adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(getActivity(), isMine ? R.layout.item_task_library_delete : R.layout.item_task_library, datas) {
                @Override
                protected void convert(ViewHolder holder, final OATaskLibraryListBean s, final int position) {
                    // Only the position recorded for a task type shows the tvStick header. After a
                    // refresh, the first position bound for each type is recorded. With sorted
                    // types [1, 1, 2], position 0 shows "悬赏任务", position 1 hides its header, and
                    // position 2 shows "部门任务".
                    if (map.containsKey(s.taskType) && map.get(s.taskType) != position) {
                        holder.setVisible(R.id.tvStick, false);
                    } else {
                        // Rebinding the recorded position re-enters this branch, so its header
                        // stays visible when it scrolls back into view.
                        map.put(s.taskType, position);
                        holder.setVisible(R.id.tvStick, true);
                        String stick = "";
                        switch (s.taskType) {
                            case 1:
                                stick = "悬赏任务";
                                break;
                            case 2:
                                stick = "部门任务";
                                break;
                            case 3:
                                stick = "指定部门任务";
                                break;
                            case 4:
                                stick = "个人任务";
                                break;
                        }
                        holder.setText(R.id.tvStick, stick);
                    }

                    // The description is "日常" plus a type word, then "任务任务" and the level letter,
                    // then a sub-type suffix. For example, taskType 1, taskLevel 2 and
                    // taskChildType 3 give "日常悬赏任务任务A（悬赏团队任务）".
                    StringBuffer sb = new StringBuffer();
                    String shortName = "";
                    String yinmi = "";
                    // Only types 1 and 4 add a word; other types leave both parts empty, which
                    // gives "日常任务任务S" for level 1.
                    if (s.taskType == 1) {
                        shortName = "悬赏";
                        yinmi = "悬赏";
                    } else if (s.taskType == 4) {
                        shortName = "指定";
                        yinmi = "指定个人";
                    }
                    switch (s.taskLevel) {
                        case 1:
                            sb.append("日常" + yinmi + "任务任务S");
                            break;
                        case 2:
                            sb.append("日常" + yinmi + "任务任务A");
                            break;
                        case 3:
                            sb.append("日常" + yinmi + "任务任务B");
                            break;
                        case 4:
                            sb.append("日常" + yinmi + "任务任务C");
                            break;
                        case 5:
                            sb.append("日常" + yinmi + "任务任务D");
                            break;
                    }
                    // Sub-types 1 to 3 add a person, multi-person or team suffix, and any other
                    // value adds nothing.
                    switch (s.taskChildType) {
                        case 1:
                            sb.append("（" + shortName + "个人任务）");
                            break;
                        case 2:
                            sb.append("（" + shortName + "多人任务）");
                            break;
                        case 3:
                            sb.append("（" + shortName + "团队任务）");
                            break;
                    }

                    TextView tvPaint = holder.getView(R.id.tv);
                    tvPaint.setText(sb.toString());
                    // Unlike the recurring list, any level other than 1 to 4 falls through to the
                    // D colour and icon, so every row gets a styling.
                    switch (s.taskLevel) {
                        case 1:
                            tvPaint.setTextColor(Color.parseColor("#ef5b5c"));
                            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            tvPaint.setCompoundDrawables(d, null, null, null);
                            break;
                        case 2:
                            tvPaint.setTextColor(Color.parseColor("#fda23a"));
                            Drawable d2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                            d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                            tvPaint.setCompoundDrawables(d2, null, null, null);
                            break;
                        case 3:
                            tvPaint.setTextColor(Color.parseColor("#dd59f1"));
                            Drawable d3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                            d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight());
                            tvPaint.setCompoundDrawables(d3, null, null, null);
                            break;
                        case 4:
                            tvPaint.setTextColor(Color.parseColor("#5cb5f2"));
                            Drawable d4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                            d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
                            tvPaint.setCompoundDrawables(d4, null, null, null);
                            break;
                        default:
                            tvPaint.setTextColor(Color.parseColor("#50d76a"));
                            Drawable d5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                            d5.setBounds(0, 0, d5.getMinimumWidth(), d5.getMinimumHeight());
                            tvPaint.setCompoundDrawables(d5, null, null, null);
                            break;
                    }
                    // Only the description text is clickable in this layout, not the whole row.
                    tvPaint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Non-owners go through the same strictly-less level check as the
                            // recurring list. Owners open the release editor to reuse the task as
                            // a template.
                            if (!isMine) {
                                if (selfLevel < s.taskLevel) {
                                    OATaskDetailActivity.startAct(mContext, s.id, type, false);
                                } else {
                                    ToastUtil.show(mContext, "机要等级不足，无法查看");
                                }
                            } else {
                                Intent i = new Intent(getActivity(), OATaskReleaseNewActivity.class);
                                i.putExtra("extra:type_id", s.taskLevel);
                                i.putExtra("extra:id", s.id);
                                i.putExtra(IntentConfig.LIB_TYPE, type);
                                startActivity(i);
                            }
                        }
                    });

                    if (isMine) {
                        // The content area is stretched to the full screen width before apply() is
                        // called on the swipe item, so the content fills the row.
                        holder.getView(R.id.content_layout).getLayoutParams().width = Utils.getScreenWidth(mContext);
                        ((MyRecyclerViewItem) holder.getView(R.id.scroll_item)).apply();

                        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(mContext).setCancelable(false).setMessage("是否确认删除该任务？\n确认删除后将无法找回此任务！")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Confirmed deletion goes through the shared
                                                // modifier, whose success reloads the list.
                                                modifyBiz.delete(s.id, type);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        });
                    }
                }
            };
        }

        // Both branches assign the adapter before this point, so it is never null here.
        rv.setAdapter(adapter);

        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> beans) {
                // The header map is cleared together with the data, so header positions are
                // recomputed from the new sorted order.
                map.clear();
                datas.clear();
                datas.addAll(beans);
                // Sorting by taskType keeps each type's rows together, which lets a single header
                // per group work. Collections.sort is stable, so rows of the same type keep the
                // order the server sent.
                Collections.sort(datas, new CustomComparator());
                adapter.notifyDataSetChanged();
                // An empty result hides the list and shows the empty view instead; a failed
                // request leaves both as they were and only shows a toast.
                if (datas.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        // The first load is requested here only for kind 1; for other kinds the list stays empty
        // until onRefresh is called.
        if (type == 1) {
            onRefresh();
        }

        // The modifier is created after the adapter's click handlers, which is fine because those
        // handlers only read it when clicked.
        modifyBiz = new OATaskLibraryModifyBiz(new OATaskLibraryModifyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // Any successful stop, start or delete triggers a full reload rather than an
                // in-place update.
                onRefresh();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
    }

    public void onRefresh() {
        // Does nothing if called before initialize has created biz. The second argument is always
        // null here, and from_type or is_loop is null depending on the kind.
        if (null != biz) {
            biz.request(member_id, null, from_type, is_loop);
        }
    }

    /**
     * Orders rows by taskType ascending only; rows of equal type compare as equal.
     */
    private class CustomComparator implements Comparator<OATaskLibraryListBean> {
        @Override
        public int compare(OATaskLibraryListBean lhs, OATaskLibraryListBean rhs) {
            // Explicit comparisons are used instead of subtraction, which gives the same sign for
            // these int fields.
            if (lhs.taskType > rhs.taskType) {
                return 1;
            } else if (lhs.taskType == rhs.taskType) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
