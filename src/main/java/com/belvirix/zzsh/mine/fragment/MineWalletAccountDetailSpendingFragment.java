/*
 * Supplies log type 2 to the shared account detail list, the spending tab.
 */
package com.belvirix.zzsh.mine.fragment;

/**
 * 账户明细--支出
 */
public class MineWalletAccountDetailSpendingFragment extends MineWalletAccountDetailBaseFragment {

    @Override
    protected int getLogType() {
        return 2;
    }
}
