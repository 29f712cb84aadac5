package br.com.sytezo.mobile.core.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import br.com.sytezo.mobile.core.R;

import java.util.HashSet;
import java.util.List;

/**
 * Standard activity for choosing one or more contacts from the native phone agenda
 *
 * @see ContactsListAdapter
 * @see AppCompatActivity
 * @see Contact
 */
public class ContactsActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Operation received in the starting Intent, returned along with the selected Contacts
     */
    private String mOperationOperation;

    /**
     * Element ID received in the starting Intent, returned along with the selected Contacts
     */
    private String mContactsElementId;

    /**
     * Reference to MenuItem "Add Contacts". Needed as a reference to enable/disable it
     */
    private MenuItem mAddContactsMenuItem;

    /**
     * Sets up this activity and checks necessary permissions. Closes automatically if they're not present
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If we don't have permission to use contacts, we shouldn't be here
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            // Returns right away so that no layout is set and no contacts query runs without the
            // permission.
            finish();
            return;
        }

        setContentView(R.layout.activity_contacts);

        // These are needed in order to be able to return them to the main activity along with the list of Contacts
        mContactsElementId = getIntent().getStringExtra("contacts-element-id");
        mOperationOperation = getIntent().getStringExtra("operation-operation");

        // Initialize Toolbar with title and icon
        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(getString(R.string.contacts_activity_title));

        // Initialize MenuItem "Add Contacts" and set it to disabled
        toolbar.inflateMenu(R.menu.menu_contacts);
        toolbar.setOnMenuItemClickListener(this);
        mAddContactsMenuItem = toolbar.getMenu().findItem(R.id.contacts_menu_add_contacts_action);
        // Starts disabled because no Contact is selected yet; the adapter enables it when the
        // count goes from 0 to 1.
        mAddContactsMenuItem.setEnabled(false);

        // Initialize search field to a custom ListAdapter
        final ContactsListAdapter contactsListAdapter = new ContactsListAdapter(this);
        final EditText searchField = (EditText) findViewById(R.id.contacts_activity_search_contacts);
        // The same adapter handles search text changes, list clicks and list data, so all three
        // share one visible list and one selection state.
        searchField.addTextChangedListener(contactsListAdapter);

        // Initialize ListView and assign the searching ListAdapter to it
        final ListView contactsListView = (ListView) findViewById(R.id.contacts_activity_contacts_list);
        // The empty view is shown whenever the adapter's isEmpty() is true, including when a
        // search matches nothing.
        contactsListView.setEmptyView(findViewById(R.id.contacts_activity_contacts_list_empty_view));
        contactsListView.setAdapter(contactsListAdapter);
        contactsListView.setOnItemClickListener(contactsListAdapter);

    }

    /**
     * Checks permissions when resuming the activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Permission can be revoked while the activity is paused; this closes it on return without
        // setting a result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            finish();
        }
    }

    /**
     * Gets all selected Contacts and sends them to the main activity using previously received keys
     *
     * @param item item
     *
     * @return A boolean returning {@code true} if the only MenuItem was properly chosen, {@code false} otherwise
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        boolean result = true;

        final int id = item.getItemId();

        if (id == R.id.contacts_menu_add_contacts_action) {

            // Hide keyboard
            hideKeyboard();

            // Get the Set of Contacts and its ListAdapter
            final ListView listView = (ListView) findViewById(R.id.contacts_activity_contacts_list);
            // The cast works only because onCreate set a ContactsListAdapter on this ListView.
            final ContactsListAdapter listAdapter = (ContactsListAdapter) listView.getAdapter();

            // Add all selected Contacts to the new set
            final List<Contact> allContacts = listAdapter.getAllContactsList();
            // Contact does not override equals or hashCode, so this set keeps every selected
            // Contact object, even two with the same name and number.
            final HashSet<Contact> selectedContacts = new HashSet<>();
            for (final Contact contact : allContacts) {
                if (contact.isSelected()) {
                    selectedContacts.add(contact);
                }
            }

            // Attach Set of selected Contacts to the result Intent
            final Intent resultIntent = new Intent();
            resultIntent.putExtra("contacts-element-id", mContactsElementId);
            // Sent as a Serializable HashSet; the receiver has to read it with the same key and
            // cast it back to a set of Contact.
            resultIntent.putExtra("contacts-set", selectedContacts);
            resultIntent.putExtra("operation-operation", mOperationOperation);

            // Set result of this activity as OK
            setResult(Activity.RESULT_OK, resultIntent);

            finish();

        } else {
            // false tells the Toolbar the click was not handled here.
            result = false;
        }

        return result;
    }

    /**
     * If the user clicks on the back button, ends the activity without sending anything back
     *
     * @param v v
     */
    @Override
    public void onClick(final View v) {
        // Only the navigation icon registers this listener, so any click here counts as a cancel
        // and returns no extras.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Enables/disables "Add Contacts" MenuItem depending on the number of currently selected Contacts.
     *
     * @param isEnabled isEnabled
     *
     * @see ContactsListAdapter
     */
    void setEnableAddContactsMenuItem(final boolean isEnabled) {
        // Called from the adapter on the UI thread; the item was assigned in onCreate, so this
        // must not run before it.
        mAddContactsMenuItem.setEnabled(isEnabled);
    }

    /**
     * Hides the phone's keyboard after a search action
     */
    private void hideKeyboard() {

        final View focusedView = this.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (focusedView != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

    }
}
