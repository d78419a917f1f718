/*
 * Serves a fixed, read-only address book through a content provider registered under the contacts
 * authority, so contact queries in tests get rows without a device. install creates
 * ContactsProvider, whose query picks the phone or contact table from the Uri path. It then
 * narrows the result to one contact by a path id or a contact_id selection and fills one
 * MatrixCursor row per person through value. The write methods change nothing.
 */
package com.belvirix.zzsh.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * The phone's address book on this host. Stands in for the device's contacts provider (ContactsContract,
 * authority com.android.contacts): a few people with one mobile number each, among them the seed's other accounts
 * (李四 13800000001, 王五 13800000002) and people who have no account. It lists the contacts
 * (ContactsContract.Contacts), their phone numbers (CommonDataKinds.Phone, also by contact_id) and the raw data rows
 * (ContactsContract.Data), with the columns asked for.
 */
public final class DeviceContacts {
    /** name, mobile number */
    private static final String[][] PEOPLE = {
            {"李四", "13800000001"}, {"王五", "13800000002"}, {"赵敏", "13912345678"}, {"孙悦", "13698765432"}};

    private DeviceContacts() {
    }

    /**
     * Must run before any code resolves ContactsContract.AUTHORITY, or queries to that authority
     * find no provider.
     */
    public static void install() {
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
    }

    /** The address book: contacts (id = index + 1) and their phone data rows. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> path = uri.getPathSegments();
            // Any path under data/phones (so also data/phones/filter/x) or exactly data gives
            // phone rows; other data paths and unknown paths fall through to null.
            boolean phones = path.size() >= 2 && "data".equals(path.get(0)) && "phones".equals(path.get(1))
                    || path.size() == 1 && "data".equals(path.get(0));
            boolean contacts = !path.isEmpty() && "contacts".equals(path.get(0));
            if (!phones && !contacts) return null;
            // With no projection, phone queries get id, contact id, name, number and mimetype, and
            // contact queries get id, name and has-number.
            String[] columns = projection != null ? projection : phones
                    ? new String[] {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Data.MIMETYPE}
                    : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER};
            String onlyContact = null;
            // A path such as contacts/2 keeps only the second person; a contact_id selection below
            // replaces this id.
            if (contacts && path.size() >= 2) onlyContact = path.get(1);
            // Spaces are stripped, so "contact_id = ?" with args {"3"} yields "3" and
            // "contact_id=4" yields "4". Any other selection, and every sort order, is ignored and
            // all people are returned.
            if (selection != null && selection.replace(" ", "").startsWith(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=")) {
                String value = selection.replace(" ", "").substring((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=").length());
                onlyContact = "?".equals(value) && selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : value;
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < PEOPLE.length; i++) {
                // Ids are one-based, so person index 0 has id 1, matching what value returns for
                // the id columns.
                String id = String.valueOf(i + 1);
                if (onlyContact != null && !onlyContact.equals(id)) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) row[c] = value(columns[c], i, phones);
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Every id column gives index + 1, so a phone row's own _id equals its contact id. Columns
         * not listed give null.
         */
        private static Object value(String column, int i, boolean phone) {
            switch (column) {
                case ContactsContract.Contacts._ID:
                    return (long) i + 1;
                case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                case ContactsContract.Data.RAW_CONTACT_ID:
                    return (long) i + 1;
                case ContactsContract.Contacts.DISPLAY_NAME:
                case ContactsContract.Contacts.SORT_KEY_PRIMARY:
                    return PEOPLE[i][0];
                case ContactsContract.CommonDataKinds.Phone.NUMBER:
                case ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER:
                    // Numbers appear only on phone rows, so a contacts query asking for NUMBER
                    // gets null while HAS_PHONE_NUMBER still says 1.
                    return phone ? PEOPLE[i][1] : null;
                case ContactsContract.CommonDataKinds.Phone.TYPE:
                    return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                case ContactsContract.Data.MIMETYPE:
                    return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                case ContactsContract.Contacts.HAS_PHONE_NUMBER:
                    return 1;
                default:
                    return null;
            }
        }

        @Override
        public String getType(Uri uri) {
            // Answers no MIME type for any Uri.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Read-only: inserts return null and delete and update below report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
