package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceHistoryTopBean implements Serializable {
    public String company_ranking;
    public String mouth;
    public String year;
    public String mouth_set;
    public String count_score;
    public int scoring_rate;
    public String dateid;
}
