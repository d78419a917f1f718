/*
 * Splits GetHealthTodayTotalBean entries into two lists, each with a separate count field that is
 * not derived from the list size.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日体温申报统计
 */
public class GetHealthTodayTotalsBean {
    public List<GetHealthTodayTotalBean> isComplete = new ArrayList<>();
    public List<GetHealthTodayTotalBean> notComplete = new ArrayList<>();
    public int isCompleteCount;
    public int notCompleteCount;
    public int isHight;
}
