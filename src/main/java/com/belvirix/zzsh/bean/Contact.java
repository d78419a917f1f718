/*
 * Holds one phone contact: id, name, number, several derived name strings and an optional head
 * Bitmap. Dfine.read fills peopleId, name and phoneNum; the remaining fields stay at their
 * defaults until assigned.
 */
package com.belvirix.zzsh.bean;

/**
 * 手机通讯录联系人
 */
public class Contact {
    public long peopleId;
    public String name;
    public String phoneNum;
    public String firstNamePy;
    public String lastNamePy;
    public String namePy;
    public String lastNameToNumber;
    public String nameToNumber;
    /**
     * A Bitmap held here keeps its pixel data in memory for as long as the Contact is reachable.
     */
    public android.graphics.Bitmap head;
    public String input;
    public int index;
    public int matchIndex;

    public long getPeopleId() {
        return peopleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * The name-form fields have getters but no setters and are assigned through their public
     * fields.
     */
    public String getFirstNamePy() {
        return firstNamePy;
    }

    public String getLastNamePy() {
        return lastNamePy;
    }

    public String getNamePy() {
        return namePy;
    }

    public String getLastNameToNumber() {
        return lastNameToNumber;
    }

    public String getNameToNumber() {
        return nameToNumber;
    }

    public android.graphics.Bitmap getHead() {
        return head;
    }

    public void setHead(android.graphics.Bitmap head) {
        this.head = head;
    }
}
