/*
 * Account-detail tab that requests every record by returning log type 0.
 */
package com.belvirix.zzsh.mine.fragment;

/**
 * 账户明细--全部
 */
public class MineWalletAccountDetailAllFragment extends MineWalletAccountDetailBaseFragment {

    @Override
    protected int getLogType() {
        return 0;
    }
}
