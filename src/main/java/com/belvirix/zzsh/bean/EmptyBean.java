package com.belvirix.zzsh.bean;

/**
 * 无内容的应答
 */
public class EmptyBean {
}
