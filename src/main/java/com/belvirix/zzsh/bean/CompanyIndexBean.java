/*
 * Groups banner, post, company, job and job-seeker lists into one object; every list starts empty
 * rather than null, while the is_open_* flags are Strings that stay null until set.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class CompanyIndexBean {
    public List<BananerBean> banner = new ArrayList<>();
    public int delContorl;
    /**
     * Five of the lists share the KnowHotBoWenBean element type.
     */
    public List<KnowHotBoWenBean> zhengceList = new ArrayList<>();
    public List<KnowHotBoWenBean> rongziList = new ArrayList<>();
    public List<KnowHotBoWenBean> zhengce_recommend = new ArrayList<>();
    public List<KnowHotBoWenBean> xuehuiList = new ArrayList<>();
    public List<KnowHotBoWenBean> chengguoList = new ArrayList<>();
    public List<NearbyCompanyBean> hotCompanyList = new ArrayList<>();
    public List<HotCompanyBean> hotCompanyJob = new ArrayList<>();
    public List<HotJobSeekerBean> hotFindworkMember = new ArrayList<>();
    public String is_open_tzrz;
    public String is_open_postshow;
    public String is_open_resumejob;
}
