/*
 * Picks one company member to add to a roster list, hiding those already on it. It reuses the
 * single-member list without search. The exclusion ids come from extra:list and are applied
 * through shows(). The picked member is converted to a roster model before being returned.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选一个公司成员加入名单：extra:list 里已在名单上的成员不再列出；选中的成员以 extra:bean 返回
 */
public class SelectMembersSingleActivity extends SelectMemberRadioActivity {

    private final List<String> mExcluded = new ArrayList<>();

    @Override
    protected void initialize() {
        // Filled before super.initialize, which starts the member request, so shows() has the
        // exclusions when results arrive.
        ArrayList<NewRosterPeopleSortModel> selected = getIntent().getParcelableArrayListExtra("extra:list");
        if (selected != null) {
            for (NewRosterPeopleSortModel m : selected) {
                mExcluded.add(String.valueOf(m.id));
            }
        }
        super.initialize();
    }

    @Override
    protected boolean searchable() {
        return false;
    }

    @Override
    protected boolean shows(OAMemberListBean bean) {
        // Compares as text: roster id 42 becomes "42" and hides a member whose id is "42", but not
        // one whose id is "042".
        return !mExcluded.contains(bean.id);
    }

    @Override
    protected void onPick(OAMemberListBean bean) {
        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
        try {
            // A member id that is not a whole number comes back as id 0.
            model.id = Integer.parseInt(bean.id);
        } catch (NumberFormatException e) {
            model.id = 0;
        }
        model.name = bean.name;
        model.avatar = bean.avatar;
        model.phone = bean.phone;
        model.friend = bean.friend;
        Intent data = new Intent();
        data.putExtra("extra:bean", model);
        setResult(RESULT_OK, data);
        finish();
    }
}
