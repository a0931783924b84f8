/*
 * An interface with no methods; ContactsLoadTask keeps an instance of it in a static field.
 */
package com.telrirex.gorb.contacts;

public interface ContactListener {

}
