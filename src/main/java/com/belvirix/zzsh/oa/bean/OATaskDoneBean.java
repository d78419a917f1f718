/*
 * Holds the is_done and going_task strings and a task list that starts empty rather than null.
 */
package com.belvirix.zzsh.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class OATaskDoneBean {

    /**
     * is_done : 1
     * going_task : 2
     * task_list : [{"id":"k41","title":"checkCommentRead","status":"6"}]
     */

    public String is_done;
    public String going_task;
    public List<TaskListBean> task_list = new ArrayList<>();

}
