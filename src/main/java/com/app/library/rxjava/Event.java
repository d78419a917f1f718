/*
 * Holds one RxJava PublishSubject per app-wide event, so any class can publish with onNext and any
 * subscriber receives the value without the two referencing each other. Each subject's type
 * parameter fixes its payload: a Boolean flag, a String, an Integer count or a MsgBean. A
 * PublishSubject replays nothing, so only observers subscribed at the moment of emission see a
 * value.
 */
package com.app.library.rxjava;

import rx.subjects.PublishSubject;

public class Event {

    /**
     * The subjects are static and live as long as the class stays loaded, so a subscriber that
     * never unsubscribes stays referenced by its subject.
     */
    public final static PublishSubject<Boolean> PUSH_TO_CUSTOMER_LIST = PublishSubject.create();
    public final static PublishSubject<Boolean> PUSH_TO_SUPPLIER_LIST = PublishSubject.create();
    /**
     * Subjects expect onNext calls to arrive one at a time; publishing from several threads at
     * once needs outside ordering.
     */
    public final static PublishSubject<String> DELETE_SINGLE = PublishSubject.create();
    public final static PublishSubject<String> DELETE_PURCHASE = PublishSubject.create();
    public final static PublishSubject<String> OAFRAGMENT_REFRESH = PublishSubject.create();
    public final static PublishSubject<String> CLOSEDIALOG = PublishSubject.create();
    /**
     * Integer values pass to current subscribers as they are; nothing here keeps the last count,
     * so a screen subscribing later must get it another way.
     */
    public final static PublishSubject<Integer> LOADURL = PublishSubject.create();
    public final static PublishSubject<Integer> MONTHCLICK = PublishSubject.create();
    public final static PublishSubject<Integer> UNREADCOUNT = PublishSubject.create();
    public final static PublishSubject<Boolean> UNREADREDDOT1 = PublishSubject.create();
    public final static PublishSubject<Boolean> UNREADREDDOT2 = PublishSubject.create();
    public final static PublishSubject<Boolean> UNREADREDDOT3 = PublishSubject.create();
    public final static PublishSubject<Boolean> UNREADREDDOT4 = PublishSubject.create();
    public final static PublishSubject<Boolean> CRMMYCUSTOMER = PublishSubject.create();
    public final static PublishSubject<Boolean> CRMMYBUSSINESS = PublishSubject.create();
    public final static PublishSubject<Boolean> CRMONGOINGBUSSINESS = PublishSubject.create();
    public final static PublishSubject<Boolean> CRMCOMPLEBUSSINESS = PublishSubject.create();
    public final static PublishSubject<String> DELETEPRE = PublishSubject.create();
    public final static PublishSubject<String> CONFIRM = PublishSubject.create();
    public final static PublishSubject<String> DELETEPRE_PAY = PublishSubject.create();
    public final static PublishSubject<String> CONFIRM_PAY = PublishSubject.create();
    public final static PublishSubject<String> PREMONEY = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_HEAD = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_ARCHIVE = PublishSubject.create();
    public final static PublishSubject<Integer> NEED_ME_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> NEED_ME_NEW_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> PASS_ME_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> FROM_ME_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> FROM_ME_NEW_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> NOTICY_ME_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> NOTICY_ME_NEW_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> APPROVE_ALL_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> NEED_ME_UNREAD_COUNT = PublishSubject.create();
    public final static PublishSubject<Integer> FROM_ME_UNREAD_COUNT = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_LOCATION = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_FANS = PublishSubject.create();
    /**
     * MSG_RED is the one subject whose payload is a MsgBean, and each subscriber receives the same
     * object reference.
     */
    public final static PublishSubject<MsgBean> MSG_RED = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_KNOWMAIN = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_INFO = PublishSubject.create();
    public final static PublishSubject<String> REFRESH_GROUP_NAME = PublishSubject.create();
}
