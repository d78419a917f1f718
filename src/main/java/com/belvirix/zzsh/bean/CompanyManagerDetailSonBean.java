/*
 * Simple title and name pair, set once through the constructor.
 */
package com.belvirix.zzsh.bean;

public class CompanyManagerDetailSonBean {

	public String title;
	public String name;

	public CompanyManagerDetailSonBean(String tit, String nam) {
		this.title = tit;
		this.name = nam;
	}
}
