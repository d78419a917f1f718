/*
 * Pairs a java.io.File with a checked boolean, both public.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAFileBean implements Serializable {
    public java.io.File file;
    public boolean checked;
}
