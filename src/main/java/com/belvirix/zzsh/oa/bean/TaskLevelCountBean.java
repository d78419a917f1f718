/*
 * Holds task grade counts with matching TaskListBean lists, one count and one list per letter from
 * S to D for the canLevel and notLevel groups, plus the single selfLevel value with mSelfLeve. The
 * four constructors fill different subsets: with or without the self group, and with or without
 * the notLevel group. Anything a constructor leaves out keeps its default of 0 or an empty
 * ArrayList. Counts and lists are stored separately, and nothing ties a count to the size of its
 * list.
 */
package com.belvirix.zzsh.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no annotations and no no-arg constructor, so callers pick one of the four constructors
 * below.
 */
public class TaskLevelCountBean {

    // 别人给自己判的等级
    public int canLevelS, canLevelA, canLevelB, canLevelC, canLevelD;

    // 自己给自己判的等级
    public int selfLevel;

    // 别人没有考核判定的等级
    public int notLevelS, notLevelA, notLevelB, notLevelC, notLevelD;

    // 别人给自己判的等级列表
    public List<TaskListBean> mCanLevelS = new ArrayList<>(), mCanLevelA = new ArrayList<>(), mCanLevelB = new ArrayList<>(),
            mCanLevelC = new ArrayList<>(), mCanLevelD = new ArrayList<>();

    // 自己给自己判的等级列表
    public List<TaskListBean> mSelfLeve = new ArrayList<>();

    // 别人没有考核判定的等级列表
    public List<TaskListBean> mNotLevelS = new ArrayList<>(), mNotLevelA = new ArrayList<>(), mNotLevelB = new ArrayList<>(),
            mNotLevelC = new ArrayList<>(), mNotLevelD = new ArrayList<>();


    /**
     * Sets the canLevel and self groups; the notLevel counts stay 0 and the mNotLevel lists keep
     * their initial empty ArrayLists.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC, int canLevelD, int selfLevel,
                              List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA, List<TaskListBean> mCanLevelB,
                              List<TaskListBean> mCanLevelC, List<TaskListBean> mCanLevelD, List<TaskListBean> mSelfLeve) {
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.selfLevel = selfLevel;
        // The assignment stores the caller's list reference, so later changes to that list show up
        // here, and passing null leaves the field null so that iterating it throws.
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;
        this.mSelfLeve = mSelfLeve;
    }

    /**
     * The full form, setting all three groups. For example, canLevelS=2 with mCanLevelS holding
     * one task stores exactly those values, because the counts are taken as passed even when they
     * differ from the list sizes.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC, int canLevelD, int selfLevel,
                              List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA, List<TaskListBean> mCanLevelB,
                              List<TaskListBean> mCanLevelC, List<TaskListBean> mCanLevelD, List<TaskListBean> mSelfLeve,
                              int notLevelS, int notLevelA, int notLevelB, int notLevelC, int notLevelD,
                              List<TaskListBean> mNotLevelS, List<TaskListBean> mNotLevelA, List<TaskListBean> mNotLevelB,
                              List<TaskListBean> mNotLevelC, List<TaskListBean> mNotLevelD) {
        // Every constructor takes a group's five counts before its five lists, so swapping an int
        // with a list fails to compile, but swapping two letters of the same type goes unnoticed.
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.selfLevel = selfLevel;
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;
        this.mSelfLeve = mSelfLeve;

        this.notLevelS = notLevelS;
        this.notLevelA = notLevelA;
        this.notLevelB = notLevelB;
        this.notLevelC = notLevelC;
        this.notLevelD = notLevelD;
        this.mNotLevelS = mNotLevelS;
        this.mNotLevelA = mNotLevelA;
        this.mNotLevelB = mNotLevelB;
        this.mNotLevelC = mNotLevelC;
        this.mNotLevelD = mNotLevelD;
    }

    /**
     * Sets only the canLevel group; selfLevel stays 0, mSelfLeve stays empty, and all notLevel
     * fields keep their defaults.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC, int canLevelD,
                              List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA, List<TaskListBean> mCanLevelB,
                              List<TaskListBean> mCanLevelC, List<TaskListBean> mCanLevelD) {
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;
    }

    /**
     * Sets the canLevel and notLevel groups without the self group, so selfLevel is 0 and
     * mSelfLeve is the empty default.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC, int canLevelD,
                              List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA, List<TaskListBean> mCanLevelB,
                              List<TaskListBean> mCanLevelC, List<TaskListBean> mCanLevelD, int notLevelS, int notLevelA,
                              int notLevelB, int notLevelC, int notLevelD, List<TaskListBean> mNotLevelS, List<TaskListBean> mNotLevelA,
                              List<TaskListBean> mNotLevelB, List<TaskListBean> mNotLevelC, List<TaskListBean> mNotLevelD) {
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;

        this.notLevelS = notLevelS;
        this.notLevelA = notLevelA;
        this.notLevelB = notLevelB;
        this.notLevelC = notLevelC;
        this.notLevelD = notLevelD;
        this.mNotLevelS = mNotLevelS;
        this.mNotLevelA = mNotLevelA;
        this.mNotLevelB = mNotLevelB;
        this.mNotLevelC = mNotLevelC;
        this.mNotLevelD = mNotLevelD;
    }

}
