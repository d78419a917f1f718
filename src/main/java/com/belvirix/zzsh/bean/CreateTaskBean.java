/*
 * Task entry holding a name, a numeric level and info, plus a selection flag that starts false.
 */
package com.belvirix.zzsh.bean;

public class CreateTaskBean {

	public String taskName;
	public int taskLevel;
	public String taskInfo;
	public boolean isselect = false;

	public CreateTaskBean(String taskName, int taskLevel, String taskInfo) {
		this.taskName = taskName;
		this.taskLevel = taskLevel;
		this.taskInfo = taskInfo;
	}
}
