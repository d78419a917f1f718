package com.belvirix.zzsh.city.bean;

import java.io.Serializable;

/**
 * 钱包
 */
public class WalletBean implements Serializable {
    public String balance;
    public java.math.BigDecimal cash;
}
