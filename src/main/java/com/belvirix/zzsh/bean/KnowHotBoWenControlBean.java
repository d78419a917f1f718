/*
 * Pairs an int delContorl flag with a list of posts that starts empty.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表与删除权限
 */
public class KnowHotBoWenControlBean {
    public int delContorl;
    public List<KnowHotBoWenBean> data = new ArrayList<>();
}
