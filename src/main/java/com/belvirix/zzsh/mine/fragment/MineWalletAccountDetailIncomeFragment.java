/*
 * Supplies log type 1 to the shared account detail list, the income tab.
 */
package com.belvirix.zzsh.mine.fragment;

/**
 * 账户明细--收入
 */
public class MineWalletAccountDetailIncomeFragment extends MineWalletAccountDetailBaseFragment {

    @Override
    protected int getLogType() {
        return 1;
    }
}
