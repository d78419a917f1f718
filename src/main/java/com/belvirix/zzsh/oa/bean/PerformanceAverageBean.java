package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceAverageBean implements Serializable {
    public String dateid;
    public String mouth_set;
    public String average;
}
