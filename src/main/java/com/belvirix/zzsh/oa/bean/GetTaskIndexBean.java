/*
 * Holds a task-index response parsed by Gson and groups its two task lists by taskLevel for
 * display. getSparseArray builds the grouping once. getTaskListLever runs over taskList as pass 1
 * and over taskNotbeList as pass 2, filling the level counters and per-level lists. isAddList
 * appends each non-empty group to sparseArray and stamps isCanGet on some group heads. The
 * counters, lists and canGet/notGet flags are shared state written only by that build.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTaskIndexBean {
    @SerializedName("already_get_num")
    public int alreadyGetNum;
    @SerializedName("can_get_num")
    public int canGetNum;
    @SerializedName("all_task_num")
    public int allTaskNum;
    @SerializedName("is_done")
    public String isDone;
    @SerializedName("going_task")
    public String goingTask;
    @SerializedName("task_list")
    public List<TaskListBean> taskList = new ArrayList<>();

    @SerializedName("task_notbe_list")
    public List<TaskListBean> taskNotbeList = new ArrayList<>();

    /**
     * Level groups in display order: pass 1 adds S, A, B, C, D and the level-100 group, then pass
     * 2 adds S to D, each only if it is non-empty.
     */
    private List<List<TaskListBean>> sparseArray = new ArrayList<>();


    /**
     * After one build, each can/not counter equals the size of its matching list; for example,
     * canLevelS equals mCanLevelS.size().
     */
    public int canLevelS;
    public int canLevelA;
    public int canLevelB;
    public int canLevelC;
    public int canLevelD;
    public int notLevelS;
    public int notLevelA;
    public int notLevelB;
    public int notLevelC;
    public int notLevelD;
    public int selfLevel;

    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();
    public List<TaskListBean> mSelfLevelD = new ArrayList<>();
    public List<TaskListBean> mNotLevelS = new ArrayList<>();
    public List<TaskListBean> mNotLevelA = new ArrayList<>();
    public List<TaskListBean> mNotLevelB = new ArrayList<>();
    public List<TaskListBean> mNotLevelC = new ArrayList<>();
    public List<TaskListBean> mNotLevelD = new ArrayList<>();

    /**
     * Set once pass 1 (canGet) or pass 2 (notGet) has marked its first group head; nothing in this
     * class clears them.
     */
    private boolean canGet = false;
    private boolean notGet = false;


    /**
     * Returns the cached groups. The build runs again only while sparseArray is empty, which
     * happens when neither list yielded a group. Pass 2 is skipped for an empty taskNotbeList.
     */
    public List<List<TaskListBean>> getSparseArray() {
        if (sparseArray.size() == 0) {
            getTaskListLever(taskList, 1);
            if (taskNotbeList.size() > 0) {
                getTaskListLever(taskNotbeList, 2);
            }
        }
        return sparseArray;
    }

    /**
     * type 1 routes levels 1 to 5 into the mCan lists and type 2 routes them into the mNot lists.
     * Level 100 goes to mSelfLevelD in both passes, and any other level is ignored.
     */
    private void getTaskListLever(List<TaskListBean> list, int type) {
        for (TaskListBean listBean : list) {
            switch (listBean.taskLevel) {
                case 1:
                    if (type == 1) {
                        canLevelS++;
                        mCanLevelS.add(listBean);
                    } else if (type == 2) {
                        notLevelS++;
                        mNotLevelS.add(listBean);
                    }
                    break;
                case 2:
                    if (type == 1) {
                        canLevelA++;
                        mCanLevelA.add(listBean);
                    } else if (type == 2) {
                        notLevelA++;
                        mNotLevelA.add(listBean);
                    }
                    break;
                case 3:
                    if (type == 1) {
                        canLevelB++;
                        mCanLevelB.add(listBean);
                    } else if (type == 2) {
                        notLevelB++;
                        mNotLevelB.add(listBean);
                    }
                    break;
                case 4:
                    if (type == 1) {
                        canLevelC++;
                        mCanLevelC.add(listBean);
                    } else if (type == 2) {
                        notLevelC++;
                        mNotLevelC.add(listBean);
                    }
                    break;
                case 5:
                    if (type == 1) {
                        canLevelD++;
                        mCanLevelD.add(listBean);
                    } else if (type == 2) {
                        notLevelD++;
                        mNotLevelD.add(listBean);
                    }
                    break;
                case 100:
                    selfLevel++;
                    // contains uses TaskListBean's equals, so an equal item is still counted in
                    // selfLevel but stored only once.
                    if (!mSelfLevelD.contains(listBean)) {
                        mSelfLevelD.add(listBean);
                    }
                    break;
            }
        }
        //将员工的列表按等级是否可取放在指定的位置上
        if (type == 1) {
            // The self-level group is appended only in pass 1, after D; pass 2 appends only S to
            // D.
            isAddList(mCanLevelS, type);
            isAddList(mCanLevelA, type);
            isAddList(mCanLevelB, type);
            isAddList(mCanLevelC, type);
            isAddList(mCanLevelD, type);
            isAddList(mSelfLevelD, type);
        } else if (type == 2) {
            isAddList(mNotLevelS, type);
            isAddList(mNotLevelA, type);
            isAddList(mNotLevelB, type);
            isAddList(mNotLevelC, type);
            isAddList(mNotLevelD, type);
        }
    }

    /**
     * Stamps isCanGet on the head of each appended group: in pass 1 only the first group gets 1;
     * in pass 2 the first gets 2 and each later one gets 3. Example: taskList with levels A and C
     * and taskNotbeList with S and D give [A, C, S, D] with heads 1, unset, 2, 3.
     */
    private void isAddList(List<TaskListBean> list, int type) {
        if (list.size() > 0) {
            if (type == 1 && !canGet) {
                list.get(0).isCanGet = 1;
                canGet = true;
            } else if (type == 2 && !notGet) {
                list.get(0).isCanGet = 2;
                notGet = true;
            } else if (type == 2 && notGet) {
                list.get(0).isCanGet = 3;
            }
            sparseArray.add(list);
        }
    }

}
