/*
 * Loads device contacts in the background and sets them as suggestions on an AutoCompleteTextView.
 * doInBackground queries all contacts. For each one that has a phone number, it takes the last
 * phone row and the last email row, filters and trims the number to ten digits, and gathers the
 * result into a list. The list is also stored in the static contacts field. onPostExecute wraps
 * the list in a PhoneContactAdapter. Both static fields are shared by every instance and are
 * overwritten by each new one.
 */
package com.telrirex.gorb.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.AutoCompleteTextView;

import com.telrirex.gorb.adapters.PhoneContactAdapter;
import com.telrirex.gorb.utils.AppUtils;

import java.util.ArrayList;

public final class ContactsLoadTask extends AsyncTask {

    /**
     * This is replaced on every run. It becomes null when the context is null or the device has no
     * phone service.
     */
    public static ArrayList<Contact> contacts = new ArrayList<>();
    public static ContactListener contactsListener;
    private Context context;
    private AutoCompleteTextView searchView;

    public ContactsLoadTask(Context context, AutoCompleteTextView searchView, ContactListener contactListener) {
        this.context = context;
        this.searchView = searchView;
        contactsListener = contactListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList<Contact> contactList = null;
        // Without a context or phone service no query runs, so the result is null.
        if (this.context != null && AppUtils.hasPhoneService(this.context)) {
            ContentResolver contentResolver = this.context.getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            Contact contact = new Contact();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                    String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                    String contactNumber;
                    String contactEmail;
                    // The flag column is parsed as an int. Zero skips both lookups and leaves the
                    // number null, which excludes the contact.
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("has_phone_number"))) > 0) {
                        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                        contactNumber = null;
                        contactEmail = null;
                        // Each pass overwrites the number, so only the last phone row is kept.
                        while (phoneCursor.moveToNext()) {
                            contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        }
                        phoneCursor.close();
                        Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                        // Likewise, only the last email row is kept.
                        while (emailCursor.moveToNext()) {
                            contactEmail = emailCursor.getString(emailCursor.getColumnIndex("data1"));
                        }
                        emailCursor.close();
                    } else {
                        contactNumber = null;
                        contactEmail = null;
                    }
                    // A contact qualifies only with a number that has no '*' or '#' and is at
                    // least 10 characters long before cleanup. An email alone never qualifies.
                    if ((contactEmail != null || contactNumber != null) && contactNumber != null && !contactNumber.contains("*") && !contactNumber.contains("#") && contactNumber.length() >= 10) {
                        // Keep only the last ten digits of the number
                        String phone = "";
                        if (contactNumber != null) {
                            // Only '+', spaces and '-' are stripped. For example, "+91
                            // 12345-67890" becomes "911234567890".
                            phone = contactNumber.replace("+", "").replace(" ", "").replace("-", "");
                            if (phone.length() > 10) {
                                // Keeps the last ten digits, so "911234567890" becomes
                                // "1234567890". A number like "123-456-78" passes the length check
                                // but ends up with only 8 digits.
                                phone = phone.substring(phone.length() - 10);
                            }
                        }
                        Contact contact2 = new Contact(contactName, phone, contactEmail);
                        contact.contacts.add(contact2);
                    }
                }
            }
            cursor.close();
            contactList = contact.contacts;
        }
        contacts = contactList;
        return contactList;
    }

    @Override
    protected final void onPostExecute(Object mContacts) {
        ArrayList contacts = (ArrayList) mContacts;
        // The adapter is set only when the view, the list and the context are all present. A null
        // list leaves the view's current adapter in place.
        if (this.searchView != null && contacts != null && this.context != null) {
            PhoneContactAdapter contactAdapter = new PhoneContactAdapter(this.context, contacts);
            this.searchView.setAdapter(contactAdapter);
        }
    }
}
