/*
 * Sorts CommunicationUser objects by the first character of the string that
 * PingYinUtil.converterToFirstSpell returns for each user's display name. Only that one character
 * is compared, so users who share it compare as equal.
 */
package com.belvirix.zzsh.widget;

import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.utils.NameShowUtil;

import java.util.Comparator;

public class PinyinComparator implements Comparator{
	@Override
	public int compare(Object o1, Object o2) {
		CommunicationUser user1 = (CommunicationUser) o1;
        CommunicationUser user2 = (CommunicationUser) o2;

        // A null user keeps the empty initial, and compareTo places the empty string before any
        // non-empty one.
        String initial1 = "";
        String initial2 = "";
        if (user1 != null) {
        	String name1 = NameShowUtil.showOthersName(user1.getName(), user1.getNickname());
            // substring(0, 1) throws if the converted name is empty.
            initial1 = PingYinUtil.converterToFirstSpell(name1).substring(0, 1);
        }
        if (user2 != null) {
        	String name2 = NameShowUtil.showOthersName(user2.getName(), user2.getNickname());
            initial2 = PingYinUtil.converterToFirstSpell(name2).substring(0, 1);
        }
        return initial1.compareTo(initial2);
	}
}
