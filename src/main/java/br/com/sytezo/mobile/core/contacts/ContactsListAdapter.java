package br.com.sytezo.mobile.core.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.sytezo.mobile.core.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Custom implementation of a {@link ListAdapter} for Contacts that searches a given input in a Contacts' name and
 * phone number and displays matching Contacts as a List.
 *
 * @see Contact
 * @see ListAdapter
 */
class ContactsListAdapter implements ListAdapter, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Set of all registered Contacts on this phone
     */
    private final List<Contact> mAllContactsList;

    /**
     * Set of all filtered Contacts matching the current search
     */
    private final List<Contact> mVisibleContactsList;

    /**
     * Reference to the Activity which contains this adapter
     */
    private final ContactsActivity mContactsActivity;

    /**
     * Set of registered DataSetObservers.
     */
    private final Set<DataSetObserver> mDataSetObserverSet;

    /**
     * Amount of currently selected contacts
     */
    private int mNumberOfSelectedContacts;

    /**
     * Marks the positions where a Contact's initial differs from the previous one's
     */
    private boolean[] separatorAtIndex;

    /**
     * Default constructor. Queries the database for all registered Contacts' names and phone numbers, builds Contact
     * objects and adds them to an initially empty list.
     *
     * @param contactsActivity A {@link ContactsActivity} referring to "this"
     */
    ContactsListAdapter(final ContactsActivity contactsActivity) {
        super();

        mContactsActivity = contactsActivity;
        mAllContactsList = new ArrayList<>();

        final ContentResolver contentResolver = mContactsActivity.getContentResolver();

        final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        final String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        };
        final String selection = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = ?";
        final String[] selectionArguments = new String[] { "1" };
        final String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        // Rows come from the Phone data table, so a person with several numbers produces several
        // Contacts. Sorting by display name is what makes the initial-letter separators group
        // correctly.
        final Cursor contactsCursor = contentResolver.query(uri, projection, selection,
                selectionArguments, sortOrder);

        // The query result is used without a null check.
        if (contactsCursor.getCount() > 0) {

            final int indexName = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            final int indexLabel = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
            final int indexNumber = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            final int indexType = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

            // moveToFirst sits inside the count check because do/while reads a row before testing
            // moveToNext.
            contactsCursor.moveToFirst();
            do {
                final String name = contactsCursor.getString(indexName);
                final String number = contactsCursor.getString(indexNumber);
                final int type = contactsCursor.getInt(indexType);
                final String label = contactsCursor.getString(indexLabel);
                final Contact thisContact = new Contact(name, number, type, label);
                mAllContactsList.add(thisContact);
            } while (contactsCursor.moveToNext());
        }
        contactsCursor.close();

        // A copy, not the same list: searching clears and refills the visible list while the full
        // list stays intact.
        mVisibleContactsList = new ArrayList<>(mAllContactsList);
        mDataSetObserverSet = new HashSet<>();
        mNumberOfSelectedContacts = 0;

        // Separators are indexed by visible position; a search works them out again for the
        // contacts it leaves visible.
        assignSeparatorPositions(mAllContactsList);
    }

    private void assignSeparatorPositions(List<Contact> contacts) {
        separatorAtIndex = new boolean[contacts.size()];
        // Starting at char 0 makes the first Contact always get a separator. For names "Ana",
        // "Alex", "Bia" the result is true, false, true.
        char lastChar = 0;
        for (int i = 0; i < contacts.size(); i++) {
            // Compares exact chars, so "ana" and "Ana" count as different initials; an empty name
            // would throw here.
            if (contacts.get(i).getDisplayName().charAt(0) != lastChar) {
                separatorAtIndex[i] = true;
            } else {
                separatorAtIndex[i] = false;
            }
            lastChar = contacts.get(i).getDisplayName().charAt(0);
        }
    }

    /**
     * Retrieves the whole List of registered Contacts on this phone
     *
     * @return A list containing all registered Contacts on this phone.
     */
    List<Contact> getAllContactsList() {
        // Returns the live list, not a copy; changes made by the caller affect the adapter
        // directly.
        return mAllContactsList;
    }

    /**
     * Returns {@code true}
     *
     * @return {@code true}
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Returns {@code true}
     *
     * @param position position
     *
     * @return {@code true}
     */
    @Override
    public boolean isEnabled(final int position) {
        return true;
    }

    /**
     * Registers a DataSetObserver
     *
     * @param observer Observer
     */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        mDataSetObserverSet.add(observer);
    }

    /**
     * Unregisters a previously registered DataSetObserver. If observer is not on the list, does nothing.
     *
     * @param observer
     */
    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        mDataSetObserverSet.remove(observer);
    }

    /**
     * Gets the amount of currently visible Contacts
     *
     * @return The number of Contacts matching the current search
     */
    @Override
    public int getCount() {
        return mVisibleContactsList.size();
    }

    /**
     * Gets the desired item from this "position"
     *
     * @param position position
     *
     * @return The desired element from "position" of the observed DataSet/List
     */
    @Override
    public Object getItem(final int position) {
        return mVisibleContactsList.get(position);
    }

    /**
     * Returns "position"
     *
     * @param position position
     *
     * @return "position"
     */
    @Override
    public long getItemId(final int position) {
        // Positions double as ids, which is why hasStableIds returns false: ids shift when the
        // search filter changes.
        return position;
    }

    /**
     * Returns {@code false}
     *
     * @return {@code false}
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * "Manually" builds and returns Views to be displayed in the ContactsList, setting all important elements and
     * interactions.
     *
     * @param position    The position in the ListView of this View
     * @param convertView The View that needs to be built/assigned
     * @param parent      The parent View for the one "convertView"
     *
     * @return A View corresponding to "position"
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final View thisView;
        // The id check makes sure only a view inflated from contacts_list_item is reused.
        if (convertView != null && convertView.getId() == R.id.contacts_list_item) {
            thisView = convertView;
        } else {
            thisView = mContactsActivity.getLayoutInflater().inflate(R.layout.contacts_list_item, parent, false);
        }

        // Get the element for this position
        final Contact contactForThisView = (Contact) getItem(position);

        // Chooses the checked or unchecked checkmark for each Contact
        final int drawableId = contactForThisView.isSelected() ? R.drawable.check_circle_state_checked : R.drawable
                .check_circle_state_unchecked;
        final Drawable checkmarkDrawable;
        // Context.getDrawable exists only from API 21; older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkmarkDrawable = mContactsActivity.getDrawable(drawableId);
        } else {
            checkmarkDrawable = mContactsActivity.getResources().getDrawable(drawableId);
        }

        TextView separator = (TextView) thisView.findViewById(R.id.separator);
        // Uses the separator flag for this visible position.
        if (separatorAtIndex[position]) {
            separator.setText("" + contactForThisView.getDisplayName().charAt(0));
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }

        // Assigns the correct checkmark to this Contact's LinearLayout
        final ImageView checkmarkImageView = (ImageView) thisView.findViewById(R.id.contacts_list_item_checkmark);
        checkmarkImageView.setImageDrawable(checkmarkDrawable);

        // Assigns the correct text to this Contact's LinearLayout
        final TextView contactNameTextView = (TextView) thisView.findViewById(R.id.contacts_list_item_name);
        contactNameTextView.setText(contactForThisView.getDisplayName());

        return thisView;
    }

    /**
     * Returns {@code 0}
     *
     * @param position position
     *
     * @return {@code 0}
     */
    @Override
    public int getItemViewType(final int position) {
        return 0;
    }

    /**
     * Returns {@code 1}
     *
     * @return {@code 1}
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns {@code true} if {@link #mVisibleContactsList} is empty, {@code false} otherwise
     *
     * @return {@code true} if {@link #mVisibleContactsList} is empty, {@code false} otherwise
     */
    @Override
    public boolean isEmpty() {
        return mVisibleContactsList.isEmpty();
    }

    /**
     * Toggles the selection state of the clicked Contact, enables or disables the "Add Contacts" MenuItem when
     * needed and notifies all DataSetObservers.
     *
     * @param parent   An abstract adapterview
     * @param view     A view inside the adapterview
     * @param position The position of this view on the whole adapterview
     * @param id       The id of this view on the whole adapterview
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Get the properties of this element
        final Contact contactForThisView = (Contact) getItem(position);
        // Saved before the change so only the 0 to 1 and 1 to 0 transitions touch the menu item,
        // not every click.
        final int numberOfSelectedContactsBeforeThisClick = mNumberOfSelectedContacts;

        // Increase/decrease the amount of selected Contacts and invert the selection status of this Contact
        if (!contactForThisView.isSelected()) {
            mNumberOfSelectedContacts++;
        } else {
            mNumberOfSelectedContacts--;
        }
        // The counter is updated above from the old flag, so the flag is flipped only after it.
        contactForThisView.setIsSelected(!contactForThisView.isSelected());

        // Enable/disable the "Add Contact" button if necessary
        if (numberOfSelectedContactsBeforeThisClick == 0 && mNumberOfSelectedContacts == 1) {
            // Click callbacks already run on the UI thread, so this just posts or runs the update
            // there.
            mContactsActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContactsActivity.setEnableAddContactsMenuItem(true);
                }
            });

        } else if (numberOfSelectedContactsBeforeThisClick == 1 && mNumberOfSelectedContacts == 0) {
            mContactsActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContactsActivity.setEnableAddContactsMenuItem(false);
                }
            });
        }

        // Notifies data set change to all DataSetObservers
        for (final DataSetObserver dataSetObserver : mDataSetObserverSet) {
            dataSetObserver.onChanged();
        }

    }

    /**
     * Does nothing
     *
     * @param s     s
     * @param start start
     * @param count count
     * @param after after
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Do nothing
    }

    /**
     * Does nothing
     *
     * @param s      s
     * @param start  start
     * @param before before
     * @param count  count
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    /**
     * Filters the visible Contacts by the search text and notifies all DataSetObservers.
     *
     * @param s s
     */
    @Override
    public void afterTextChanged(final Editable s) {

        // Compile the search string so that any name or number containing it matches, ignoring case
        final Pattern pattern = Pattern.compile(".*" + Pattern.quote(s.toString()) + ".*",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        // Clear the list of visible Contacts
        mVisibleContactsList.clear();

        // Match all the Contacts' names and phone numbers against the current searching string
        for (final Contact contact : mAllContactsList) {
            // A null name or number makes matcher() throw. Matching is against the stored number
            // text, so "1234" does not match a stored "12-34".
            if (pattern.matcher(contact.getDisplayName()).matches() || pattern.matcher(contact.getPhoneNumber())
                    .matches()) {
                mVisibleContactsList.add(contact);
            }
        }
        assignSeparatorPositions(mVisibleContactsList);

        // Notifies data set change to all DataSetObservers
        for (final DataSetObserver dataSetObserver : mDataSetObserverSet) {
            dataSetObserver.onChanged();
        }

    }
}
