package com.belvirix.zzsh.bean;

import java.io.Serializable;

/**
 * 首页缓存
 */
public class HomeInfo implements Serializable {
}
