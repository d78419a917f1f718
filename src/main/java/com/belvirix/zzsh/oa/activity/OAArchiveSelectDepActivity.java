/*
 * Department picker that returns its selection under the key RESULT_DATA.
 */
package com.belvirix.zzsh.oa.activity;

/**
 * 任务归档时选择部门：与选择部门相同，选中的部门以 RESULT_DATA 返回
 */
public class OAArchiveSelectDepActivity extends SelectDepartmentActivity {

    @Override
    protected String resultKey() {
        return "RESULT_DATA";
    }
}
