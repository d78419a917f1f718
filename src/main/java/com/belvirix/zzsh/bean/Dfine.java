/*
 * Reads phone numbers from the device contacts provider into a static list; read builds a fresh
 * list and then assigns it to contacts.
 */
package com.belvirix.zzsh.bean;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * 读到的手机通讯录
 */
public class Dfine {
    public static java.util.List<Contact> contacts = new java.util.ArrayList<>();

    /** 读取手机通讯录：每个电话号码连同联系人姓名 */
    public static void read(Context context) {
        // Without the READ_CONTACTS grant it returns at once and leaves contacts as it was.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return;
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor == null) return;
        java.util.List<Contact> list = new java.util.ArrayList<>();
        // One Contact per phone row, so a person with two numbers yields two entries sharing the
        // same peopleId.
        while (cursor.moveToNext()) {
            Contact c = new Contact();
            c.peopleId = cursor.getLong(0);
            c.name = cursor.getString(1);
            c.phoneNum = cursor.getString(2);
            list.add(c);
        }
        cursor.close();
        contacts = list;
    }
}
