package com.belvirix.zzsh.oa.activity;

/**
 * 续费后进入的花名册：与公司花名册相同(extra:permission、extra:title)
 */
public class NewRosterActivity extends OARosterNewActivity {
}
