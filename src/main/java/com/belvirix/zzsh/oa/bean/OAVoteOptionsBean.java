package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAVoteOptionsBean implements Serializable {
}
