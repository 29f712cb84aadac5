/*
 * Holds fixed configuration values shared across the framework: the text charset, network buffer
 * and timeout sizes, numeric request codes, and string keys for bundles, intents and preferences.
 */
package br.com.sytezo.mobile.core.util;

import java.nio.charset.Charset;

/**
 * Constantes para valores fixos de configuração do framework
 */
public class Constants {

    /**
     * UTF-8 is a charset every Java platform must support, so forName does not fail here.
     */
    public static Charset getCharset() {
        return Charset.forName("UTF-8");
    }

    public static final int NETWORK_CONNECTION_BUFFER_SIZE = 4096;
    /**
     * 60 * 1000 ms is a 60-second read timeout.
     */
    public static final int NETWORK_CONNECTION_READ_TIMEOUT_IN_MILLIS = 60 * 1000;
    /**
     * These keys share their string values with EXTRA_DO_ACTION_RESPONSE, EXTRA_DO_ACTION_REQUEST
     * and EXTRA_INVALID_SCREEN_LIST below, so a value stored under one name is found under the
     * other in the same bundle.
     */
    public static final String BUNDLE_DO_ACTION_REQUEST = "doActionRequest";
    public static final String BUNDLE_DO_ACTION_RESPONSE = "doActionResponse";
    public static final int MOBILE_ACTIVITY_REQUEST_CODE = 0;
    public static final int CONTACTS_REQUEST_CODE = 1;
    public static final String BUNDLE_INVALID_SCREEN_LIST = "invalidScreenList";
    public static final String PREF_CLEAN_REQUEST = "request";
    public static final String PREF_CLEAN_RESPONSE = "response";
    public static final String PREF_INVALID_RESPONSE = "invalidResponse";
    public static final String OPERATION_OPERATION_EXTRA = "operation-operation";
    public static final String CONTACTS_SET_EXTRA = "contacts-set";
    public static final String CONTACTS_ELEMENT_ID_EXTRA = "contacts-element-id";

    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    public static final int REQUEST_LOCATION_PERMISSION = 3;
    public static final int PICK_IMAGE_FROM_CAMERA_REQUEST_CODE = 3;
    public static final int PICK_IMAGE_FROM_GALLERY_REQUEST_CODE = 4;

    public static final int MULTIPLE_IMAGE_MENU_REMOVE = 0;
    public static final int MULTIPLE_IMAGE_MENU_CANCEL = 1;

    public static final String SCREEN_ID_ALERT_EXTRA = "screen-id-extra";
    public static final String RESPONSE_ALERT_EXTRA = "response-alert-extra";
    public static final String SHOW_ALERT_EXTRA = "show-alert-extra";
    public static final String EXTRA_SCREEN_LIST = "operation-list";

    public static final String EXTRA_DO_ACTION_RESPONSE = "doActionResponse";
    public static final String EXTRA_DO_ACTION_REQUEST = "doActionRequest";
    public static final String EXTRA_INVALID_SCREEN_LIST = "invalidScreenList";
    public static final String EXTRA_NOTIFICATION_DO_ACTION = "doAction";
    public static final String EXTRA_NOTIFICATION_TEXT = "text";
    /**
     * These extras use a package-qualified form, unlike the short keys above.
     */
    public static final String EXTRA_PLUGIN_MANAGER = "br.com.sytezo.mobile.core.notification.extra.PLUGIN_MANAGER";
    public static final String EXTRA_SERVICE_ENDPOINT = "br.com.sytezo.mobile.core.notification.extra.SERVICE_ENDPOINT";
    public static final String EXTRA_ALIAS_KEYS = "br.com.sytezo.mobile.core.notification.extra.ALIAS_KEYS";
    public static final String EXTRA_REQUEST_LIST = "request-list";
    public static final String EXTRA_CLEAN_OPERATION = "clean-operation";

    public static final String EXTRA_DO_ACTION_JSON_STRING = "br.com.sytezo.mobile.core.notification.extra.DO_ACTION_JSON_STRING";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * 100 keeps the sign-in code apart from the request codes above, which run from 0 to 4.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 100;
    public static final String SENT_TOKEN_TO_SERVER ="sentTokenToServer";
    public static final String REGISTRATION_TOKEN ="registrationToken";
    public static final String ACTION_NOTIFICATION = "br.com.sytezo.mobile.core.NOTIFICATION_ACTION";


}
