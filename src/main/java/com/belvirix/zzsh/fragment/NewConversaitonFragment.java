package com.belvirix.zzsh.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话界面: the IM conversation (messages and input bar) that ConversationActivity shows for the
 * uri it sets.
 */
public class NewConversaitonFragment extends ConversationFragment {
}
