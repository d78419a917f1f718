/*
 * Wraps a list of KnowHotBoWenBean items that starts empty rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页帖子
 */
public class MemberMomentsListBean {
    public List<KnowHotBoWenBean> list = new ArrayList<>();
}
