package br.com.sytezo.mobile.core.contacts;

import java.io.Serializable;

/**
 * Simple POJO representing a phone contact.
 */
public class Contact implements Serializable {

    /**
     * Contact display name
     */
    private String mDisplayName;

    /**
     * Phone number
     */
    private String mPhoneNumber;

    /**
     * Type of phone number
     * @see android.provider.ContactsContract%28class%29
     */
    private int mType;

    /**
     * E.g. Pager, Mobile, Assistant, etc.
     *
     * @see android.provider.ContactsContract.CommonDataKinds.Phone%28class%29
     */
    private String mLabel;

    /**
     * Indicates if this Contact has been selected by the user
     */
    private boolean mIsSelected;

    /**
     * Default constructor. Sets {@link #mIsSelected} to {@code false};
     *
     * @param varDisplayName A String with the display name of the Contact
     * @param varPhoneNumber A String with the phone number of the Contact
     * @param varType        An int representing the type of the phone
     * @param varLabel       A String with the label representing this phone
     */
    Contact(final String varDisplayName, final String varPhoneNumber, final int varType, final String varLabel) {
        // Fields are set once here; only the selection flag changes later, through setIsSelected.
        // Instances travel in a HashSet inside an Intent extra, so all fields must stay
        // Serializable.
        mDisplayName = varDisplayName;
        mPhoneNumber = varPhoneNumber;
        mType = varType;
        mLabel = varLabel;
        // Every Contact starts unselected, which is what lets the adapter begin its selected count
        // at zero.
        mIsSelected = false;
    }

    /**
     * Retrieves the {@link #mDisplayName} of this Contact.
     *
     * @return A String with {@link #mDisplayName}
     */
    String getDisplayName() {
        // May be null or empty if the provider row has no name; the adapter calls charAt(0) and
        // matcher() on this value without a check.
        return mDisplayName;
    }

    /**
     * Retrieves the {@link #mPhoneNumber} of this Contact.
     *
     * @return A String with {@link #mPhoneNumber}
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Retrieves the {@link #mType} of this Contact.
     *
     * @return An int with {@link #mType}
     */
    public int getType() {
        return mType;
    }

    /**
     * Retrieves the {@link #mLabel} of this Contact.
     *
     * @return A String with {@link #mLabel}
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Retrieves a boolean indicating if this Contact is selected or not
     *
     * @return {@code true} if {@link #mIsSelected} is selected
     */
    boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Sets the {@link #mIsSelected} status.
     *
     * @param varIsSelected {@code true} if {@link #mIsSelected} is to be set to true
     */
    void setIsSelected(final boolean varIsSelected) {
        // Only flips the flag. The adapter's selected counter is kept in step by onItemClick, so
        // calling this from anywhere else makes the count and the menu state disagree.
        mIsSelected = varIsSelected;
    }

}
