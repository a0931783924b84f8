/*
 * Holds one contact's name, phone and email. An instance made with the no-argument constructor
 * also serves as the container whose contacts list gathers loaded results.
 */
package com.telrirex.gorb.contacts;

import java.util.ArrayList;

public final class Contact {

    public String email;
    public String name;
    public String phone;

    ArrayList<Contact> contacts = new ArrayList<>();

    public Contact() {
        this.contacts = new ArrayList<>();
    }

    public Contact(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}
