package com.belvirix.zzsh.fragment;

/**
 * 沟通页(主页面 view 2): the conversation list screen of CommunicationNewFragment under the
 * name the push receiver looks for.
 */
public class CommunicationFragment extends CommunicationNewFragment {
}
