/*
 * Stand-in for the RongCloud call kit (io.rong.callkit), written for this app.
 * The app only clears the group member provider (it is kept); no calls are made.
 */
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {

    private static GroupMembersProvider sGroupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        sGroupMembersProvider = provider;
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
