package com.calvera.child.ui;

import java.util.List;

/**
 * The Class ContactsListUpdater.
 */
final class ContactsListUpdater implements Runnable {

    /** The contacts. */
    private final List contacts;

    /** The loader. */
    final TeacherContactsLoader loader;

    /**
     * Instantiates a new contacts list updater.
     * 
     * @param loader the loader
     * @param contacts the contacts
     */
    ContactsListUpdater(TeacherContactsLoader loader, List contacts) {
        this.loader = loader;
        this.contacts = contacts;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // Shows the cached list on the UI thread. Unlike onPostExecute, it leaves
        // activity.contactList unchanged.
        loader.activity.adapter = new ContactAdapter(loader.activity, contacts);
        loader.activity.contactsListView.setAdapter(loader.activity.adapter);
    }
}
