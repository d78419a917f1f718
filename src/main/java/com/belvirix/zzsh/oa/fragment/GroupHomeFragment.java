package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * The work space of an organisation (group): its news.
 */
public class GroupHomeFragment extends OAJsonListIndexFragment {

    public static GroupHomeFragment newInstance() {
        GroupHomeFragment fragment = new GroupHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GroupHomeFragment() {
        super(HttpConstants.OA_EVENTS_LIST, true);
    }
}
