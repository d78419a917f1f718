/*
 * Gson model of one group member, with per-grade counts and a task list, plus a lazily built
 * grouping of that list by taskLevel. getLevelTaskList fills the mCan lists and counters on its
 * first productive call and returns the same mBeanData afterwards. The lists and counters are
 * therefore shared state that only that method writes.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 组下人物
 */
public class MemberDepartmentTaskBean {


    @SerializedName("member_id")
    public String member_id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("deparment_name")
    public String deparmentName;
    @SerializedName("ac_score")
    public int acScore;
    @SerializedName("s_num")
    public int sNum;
    @SerializedName("a_num")
    public int aNum;
    @SerializedName("b_num")
    public int bNum;
    @SerializedName("c_num")
    public int cNum;
    @SerializedName("d_num")
    public int dNum;
    @SerializedName("going_num")
    public int goingNum;
    @SerializedName("task_list")
    public List<TaskListBean> taskList = new ArrayList<>();

    public int orgingOrOther = 0;
    /**
     * 包含级别的列表集合
     */
    private List<List<TaskListBean>> mBeanData = new ArrayList<>();

    /**
     * Set by the first getLevelTaskList call; combined with a non-empty mBeanData, it
     * short-circuits later calls.
     */
    private boolean isFirstGetList;

    public List<TaskListBean> mCanLevelSelf = new ArrayList<>();
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    public int canLevelA;
    public int canLevelB;
    public int canLevelC;
    public int canLevelD;
    public int canLevelS;
    public int canLevelSelf;

    /**
     * Builds groups in the order level 100, then levels 1 to 5, skipping empty ones; any other
     * level is dropped. Example: levels [3, 100, 1, 3] give [[100], [1], [3, 3]] with canLevelB at
     * 2. If nothing matched, mBeanData stays empty and the loop reruns on the next call without
     * changing any counter.
     */
    public List<List<TaskListBean>> getLevelTaskList() {
        if (isFirstGetList && mBeanData.size() > 0) {
            return mBeanData;
        }
        isFirstGetList = true;
        int size = taskList.size();
        for (int i = 0; i < size; i++) {
            switch (taskList.get(i).taskLevel) {
                case 1:
                    canLevelS++;
                    mCanLevelS.add(taskList.get(i));
                    break;
                case 2:
                    canLevelA++;
                    mCanLevelA.add(taskList.get(i));
                    break;
                case 3:
                    canLevelB++;
                    mCanLevelB.add(taskList.get(i));
                    break;
                case 4:
                    canLevelC++;
                    mCanLevelC.add(taskList.get(i));
                    break;
                case 5:
                    canLevelD++;
                    mCanLevelD.add(taskList.get(i));
                    break;
                case 100:
                    canLevelSelf++;
                    mCanLevelSelf.add(taskList.get(i));
                    break;
            }
        }
        //将员工的列表按等级是否可取放在指定的位置上
        if (canLevelSelf > 0) {
            mBeanData.add(mCanLevelSelf);
        }
        if (canLevelS > 0) {
            mBeanData.add(mCanLevelS);
        }
        if (canLevelA > 0) {
            mBeanData.add(mCanLevelA);
        }
        if (canLevelB > 0) {
            mBeanData.add(mCanLevelB);
        }
        if (canLevelC > 0) {
            mBeanData.add(mCanLevelC);
        }
        if (canLevelD > 0) {
            mBeanData.add(mCanLevelD);
        }
        return mBeanData;
    }
}
