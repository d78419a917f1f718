package com.belvirix.zzsh.fragment;

/**
 * 我加入的: the work places the user joined without creating them; otherwise as
 * MyCreateOAListFragment.
 */
public class MyJoinOAListFragment extends MyCreateOAListFragment {

    @Override
    protected boolean showCreated() {
        return false;
    }
}
