/*
 * Names the payment truststore, certificate, private key file and platform code.
 */
package com.belvirix.zzsh.constants;

public class PayConfigConstants {
    public static final String TRUSTSTORE = "jpay.truststore";
    /**
     * AppConfig.PRODUCTION_MODEL is false, so this resolves to the demo certificate.
     */
    public static final String CERT = AppConfig.PRODUCTION_MODEL ? "jpay.cer":"jpay_demo.cer";
    public static final String PRIVATEKEY = "YOUR_PLATFORM_CODE_privatekey.key";
    public static final String PLAT_FORM_CODE = "YOUR_PLATFORM_CODE";
    public static final String JPAY_CHAR = "1234567890123456";
}
