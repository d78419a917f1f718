/*
 * Company category id and name; Serializable so it can travel in a Bundle or intent extra.
 */
package com.belvirix.zzsh.shop.bean;

import java.io.Serializable;

/**
 * 公司分类
 */
public class CompanyCategoryBean implements Serializable {
    public String id;
    public String name;
}
