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
    public android.graphics.Bitmap head;
    public String input;
    public int index;
    public int matchIndex;

    public long getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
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

    public String getFirstNamePy() {
        return firstNamePy;
    }

    public void setFirstNamePy(String firstNamePy) {
        this.firstNamePy = firstNamePy;
    }

    public String getLastNamePy() {
        return lastNamePy;
    }

    public void setLastNamePy(String lastNamePy) {
        this.lastNamePy = lastNamePy;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getLastNameToNumber() {
        return lastNameToNumber;
    }

    public void setLastNameToNumber(String lastNameToNumber) {
        this.lastNameToNumber = lastNameToNumber;
    }

    public String getNameToNumber() {
        return nameToNumber;
    }

    public void setNameToNumber(String nameToNumber) {
        this.nameToNumber = nameToNumber;
    }

    public android.graphics.Bitmap getHead() {
        return head;
    }

    public void setHead(android.graphics.Bitmap head) {
        this.head = head;
    }
}
