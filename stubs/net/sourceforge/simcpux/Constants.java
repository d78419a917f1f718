// Stand-in for net.sourceforge.simcpux (a constants class), written for this app from its callers.
package net.sourceforge.simcpux;

public class Constants {

    /** IM id of the customer service the contacts screen opens a chat with. */
    public static final String RONGCLOUDCUSTOMSERVICE = "KEFU_CUSTOMER_SERVICE";
}
