/*
 * Turns a screen's list of SemanticElementItems into Android views inside one root LinearLayout.
 * build clears the root and passes each item through addItemView to buildView, which dispatches on
 * the item being an Operation or on the exact class of its MElement's type, with one builder per
 * kind. Most builders wrap label and value in a vertical box through buildBox and addText. Input
 * views keep the Element's v or k in step through listeners, and click handlers call registerClick
 * before executeDoAction. append and reload later patch single views in place, and the map item is
 * kept so setContext can re-add its fragment.
 */
package br.com.sytezo.mobile.core.semantic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.map.MapConstants;
import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.AsrType;
import br.com.sytezo.mob.framework.semantic.model.AutoCType;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.ChType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.IdType;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.SwType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mob.framework.semantic.model.TypeC;
import br.com.sytezo.mob.framework.semantic.model.TypeD;
import br.com.sytezo.mob.framework.semantic.model.TypeIm;
import br.com.sytezo.mob.framework.semantic.model.UrlType;
import br.com.sytezo.mob.framework.semantic.model.WvType;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.audio.MediaPlayerSingleton;
import br.com.sytezo.mobile.core.audio.TtsAsyncTask;
import br.com.sytezo.mobile.core.contacts.ContactsActivity;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.LayoutElementUtil;
import br.com.sytezo.mobile.core.util.MediaScanner;
import br.com.sytezo.mobile.core.util.Utils;
import br.com.sytezo.mobile.core.view.ChoiceDialog;
import br.com.sytezo.mobile.core.view.MobileGroundOverlay;
import br.com.sytezo.mobile.core.view.MobileListView;
import br.com.sytezo.mobile.core.view.SegmentedControlLayout;
import br.com.sytezo.mobile.core.view.SwitchView;
import br.com.sytezo.mobile.core.widget.AlertDialogCallback;
import br.com.sytezo.mobile.core.widget.AutocompleteAdapter;
import br.com.sytezo.mobile.core.widget.DatePickerFragment;
import br.com.sytezo.mobile.core.widget.ImagePickerDialogFragment;
import br.com.sytezo.mobile.core.widget.SlidingTabsColorsFragment;
import br.com.sytezo.mobile.core.widget.TableAdapter;
import br.com.sytezo.mobile.core.widget.TimePickerFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the views of a part's items into the root layout, one per item, by element type. Input
 * views write the user's input back into their Element, which is what the next request sends.
 */
public class SemanticLayoutBuilder {

    private static final String TAG = SemanticLayoutBuilder.class.getSimpleName();

    /**
     * Width in meters of a map point's image; the map JSON gives no size.
     */
    private static final float GROUND_OVERLAY_WIDTH = 100f;

    /**
     * The click handlers and the group, map, date and image builders cast this to MobileActivity,
     * so it must be one whenever those run; setContext replaces it.
     */
    protected Context mContext;
    protected LinearLayout mRootLinearLayout;
    protected List<SemanticElementItem<?>> mSemanticElementItems;
    /**
     * True only when the root is the alert dialog's inner container; its only use here is being
     * passed to TableAdapter.
     */
    protected boolean isAlert;
    protected String lineColor;
    /**
     * May be null; then elements with a pb fall through to the type dispatch in buildView.
     */
    protected PluginSemanticManager mPluginSemanticManager;

    /**
     * The map item of the latest build; setContext re-adds its fragment, and build resets it to
     * null.
     */
    private SemanticElementItem mMapItem;
    // Picasso holds its targets weakly, so the overlays are kept here until loaded.
    private List<MobileGroundOverlay> mGroundOverlays = new ArrayList<>();

    /**
     * Receives the image picker's result for an element; MobileActivity keeps one per request code.
     */
    public interface ActivityResultListener {
        SemanticElementItem getSemanticElementItem();

        /**
         * ImagePickerListener reads the picked file path from the passed item's Element k.
         */
        void onResult(SemanticElementItem semanticElementItem);

        void onCancel();
    }

    /**
     * The item list is kept as given, since MobileActivity updates the same list later.
     */
    public SemanticLayoutBuilder(Context context, LinearLayout rootLinearLayout,
                                 List<SemanticElementItem<?>> semanticElementItems,
                                 PluginSemanticManager pluginSemanticManager) {
        mContext = context;
        mRootLinearLayout = rootLinearLayout;
        mSemanticElementItems = semanticElementItems;
        mPluginSemanticManager = pluginSemanticManager;
        // A null root yields false here, and build then refuses to run anyway.
        isAlert = rootLinearLayout != null && rootLinearLayout.getId() == R.id.alert_inner_scroll_container;
    }

    /**
     * Returns false and touches no view when the context, root or item list is null; otherwise it
     * rebuilds every view from scratch in list order.
     */
    public boolean build() {
        boolean built = false;
        if (mContext != null && mRootLinearLayout != null && mSemanticElementItems != null) {
            // Clearing first keeps a repeated build from stacking a second copy of every view.
            mRootLinearLayout.removeAllViews();
            // Without this reset, setContext would re-add the map of an earlier screen even when
            // the new items have none.
            mMapItem = null;
            for (SemanticElementItem semanticElementItem : mSemanticElementItems) {
                // Index -1 appends, so views follow list order; items whose builder returns null
                // add nothing.
                addItemView(mRootLinearLayout, -1, semanticElementItem);
            }
            mRootLinearLayout.requestLayout();
            built = true;
        }
        return built;
    }

    /**
     * Redraws an item whose bindings grew (or that answered an update without changes): a table
     * or plugin gets the new rows, any other view is rebuilt in place.
     */
    public void append(SemanticElementItem semanticElementItem,
                       List<SemanticElementItem<?>> semanticElementItems, View view) {
        // The exact-class check skips Operation items, and a null view means nothing was drawn for
        // the item, so there is nothing to patch.
        if (view == null || semanticElementItem.getSemanticObject().getClass() != MElement.class) {
            return;
        }
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        // Same precedence as buildView: a plugin element is refreshed by its plugin even when its
        // view is a list.
        if (!TextUtils.isEmpty(mElement.getPb()) && mPluginSemanticManager != null) {
            mPluginSemanticManager.updatePluginView(semanticElementItem, view);
        } else if (view instanceof MobileListView) {
            MobileListView listView = (MobileListView) view;
            // Hides the loading footer that buildTable's end-of-list listener showed while the
            // operation ran.
            listView.getFooterView().setVisibility(View.GONE);
            // The list adapter is the footer wrapper, so the TableAdapter is taken out of it to
            // receive the new bindings.
            TableAdapter adapter = (TableAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            adapter.updateData(semanticElementItem);
        } else if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // The index is read before removal, so the rebuilt view takes the same slot with the
            // old layout params; when the rebuild draws nothing, the slot just disappears.
            int index = parent.indexOfChild(view);
            View newView = buildView(semanticElementItem);
            parent.removeViewAt(index);
            if (newView != null) {
                semanticElementItem.setElementView(newView);
                parent.addView(newView, index, view.getLayoutParams());
            }
        }
    }

    /**
     * Draws the items a reload brought where the view of the element they replace was, in order.
     */
    public void reload(View view, List<SemanticElementItem<?>> semanticElementItems) {
        // The view must still be attached to a ViewGroup parent, since its slot is where the new
        // items go.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeViewAt(index);
        for (SemanticElementItem semanticElementItem : semanticElementItems) {
            // The index moves on only when a view was added; with the old view at 2 and items A, B
            // (draws nothing), C, A lands at 2 and C at 3.
            if (addItemView(parent, index, semanticElementItem)) {
                index++;
            }
        }
    }

    /**
     * Builds the item's view and adds it to parent at index (-1: at the end); false when the item
     * draws nothing.
     */
    private boolean addItemView(ViewGroup parent, int index, SemanticElementItem semanticElementItem) {
        View view = buildView(semanticElementItem);
        if (view != null) {
            semanticElementItem.setElementView(view);
            // Index -1 makes addView append to the end of parent.
            parent.addView(view, index);
        }
        return view != null;
    }

    /**
     * MobileActivity removes the map fragment on every pause, so it is added again here.
     */
    public void setContext(Context context) {
        mContext = context;
        // Only the map of the latest build is restored; its fragment holds the map JSON read when
        // it was added.
        if (mMapItem != null) {
            addMap();
        }
    }

    /**
     * Element click handlers route through here with the current context, so a context swapped in
     * by setContext is used; buildOperation calls SemanticManager directly instead.
     */
    public void executeDoAction(Operation operation, SemanticElementItem semanticElementItem) {
        SemanticManager.executeDoAction(mContext, operation, semanticElementItem);
    }

    /**
     * Part items are MElements or Operations. Plugin elements come from the plugin manager, the
     * others by the exact class of their type.
     */
    private View buildView(SemanticElementItem semanticElementItem) {
        // The exact-class check sends Operations to buildOperation; anything else must be an
        // MElement, or the next cast throws ClassCastException.
        if (semanticElementItem.getSemanticObject().getClass() == Operation.class) {
            return buildOperation(semanticElementItem);
        }
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        // The plugin manager decides the view, which may be null; the type dispatch below is then
        // skipped.
        if (!TextUtils.isEmpty(mElement.getPb()) && mPluginSemanticManager != null) {
            return mPluginSemanticManager.getPluginView(semanticElementItem);
        }
        // The type is looked up by the MElement's n, and its exact class picks the builder, so a
        // subclass of a listed type matches none and draws nothing.
        Class<?> type = SemanticManager.getMElementTypeWithMElementId(mElement.getN()).getClass();
        if (type == ImType.class) {
            return buildImage(semanticElementItem);
        } else if (type == AdType.class) {
            return buildAudio(semanticElementItem);
        } else if (type == TbType.class) {
            return buildTable(semanticElementItem);
        } else if (type == CtcType.class) {
            return buildContact(semanticElementItem);
        } else if (type == BnrType.class) {
            return buildBanner(semanticElementItem);
        } else if (type == LnType.class) {
            return buildLine(semanticElementItem);
        } else if (type == StrType.class || type == IdType.class) {
            // IdType shares the string builder with StrType.
            return buildString(semanticElementItem);
        } else if (type == UrlType.class) {
            return buildUrl(semanticElementItem);
        } else if (type == GrpType.class) {
            return buildGroup(semanticElementItem);
        } else if (type == BtnType.class) {
            return buildButton(semanticElementItem);
        } else if (type == ChType.class) {
            return buildChoice(semanticElementItem);
        } else if (type == AgendaType.class) {
            return buildAgenda(semanticElementItem);
        } else if (type == EmType.class) {
            return buildEmpty(semanticElementItem);
        } else if (type == WvType.class) {
            return buildWebView(semanticElementItem);
        } else if (type == MapType.class) {
            return buildMap(semanticElementItem);
        } else if (type == SwType.class) {
            // SwitchView builds its own content and listeners from the item.
            return new SwitchView(mContext, semanticElementItem);
        } else if (type == DateType.class) {
            return buildDate(semanticElementItem);
        } else if (type == TtsType.class) {
            return buildTts(semanticElementItem);
        } else if (type == AutoCType.class) {
            return buildAutocomplete(semanticElementItem);
        } else if (type == AsrType.class) {
            return buildAsr(semanticElementItem);
        }
        // GeoType: the location is put into the element when the request is made.
        return null;
    }

    /**
     * Label and value; writable strings take the typed text as their value.
     */
    protected View buildString(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        Element element = semanticElementItem.getElement();
        LinearLayout box = buildBox(semanticElementItem, true);
        // A null isW counts as read-only.
        if (Boolean.TRUE.equals(mElement.isW())) {
            // The text is set before the watcher is attached, so filling in the initial value does
            // not go through ValueWatcher.
            EditText input = addText(box, new EditText(mContext), element.getV(), getValueLayout(semanticElementItem));
            input.addTextChangedListener(new ValueWatcher(element));
            Object strType = SemanticManager.getMElementTypeWithMElementId(mElement.getN());
            // IdType elements also come here; only a type that is a StrType gets a hint and a
            // length limit.
            if (strType instanceof StrType) {
                applyPlaceholderAndLength(input, (StrType) strType);
            }
        } else {
            addText(box, new TextView(mContext), element.getV(), getValueLayout(semanticElementItem));
        }
        return box;
    }

    protected View buildButton(final SemanticElementItem semanticElementItem) {
        final MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        BtnType btnType = (BtnType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        Button button = new Button(mContext);
        // A non-empty value overrides the caption; otherwise getCaption gives the label, else the
        // MElement's d.
        button.setText(TextUtils.isEmpty(element.getV()) ? getCaption(semanticElementItem) : element.getV());
        // A null isD leaves the button enabled.
        button.setEnabled(!Boolean.TRUE.equals(btnType.isD()));
        // applyButtonLayout sets the width on the button's params.
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Layout lv = getValueLayout(semanticElementItem);
        if (lv != null) {
            LayoutElementUtil.applyButtonLayout(mContext, button, lv);
        }
        // Without an operation the button gets no listener, so taps do nothing and are not
        // registered as clicks.
        if (mElement.getOp() != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerClick(element.getN());
                    executeDoAction(SemanticManager.getOperationWithOperation(mElement.getOp()), semanticElementItem);
                }
            });
        }
        return button;
    }

    /**
     * Shows the value's image; a writable image is picked from the camera or the gallery into K.
     */
    protected View buildImage(final SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        LinearLayout box = buildBox(semanticElementItem, true);
        final ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);
        box.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A writable image shows the local file whose path is in k; a read-only one loads the
        // address in v.
        if (Boolean.TRUE.equals(mElement.isW())) {
            showImageFile(imageView, element.getK());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerClick(element.getN());
                    MobileActivity activity = (MobileActivity) mContext;
                    // Registered on each click, as the activity keeps one listener per code.
                    activity.addActivityResultListener(Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE,
                            new ImagePickerListener(semanticElementItem, imageView, true));
                    activity.addActivityResultListener(Constants.PICK_IMAGE_FROM_GALLERY_REQUEST_CODE,
                            new ImagePickerListener(semanticElementItem, imageView, false));
                    ImagePickerDialogFragment imagePicker = new ImagePickerDialogFragment();
                    // The picker gets the item so it can write the chosen file's path into the
                    // Element's k.
                    imagePicker.setSemanticElementItem(semanticElementItem);
                    imagePicker.show(activity.getSupportFragmentManager(), "imagePicker");
                }
            });
        } else {
            String url = element.getV();
            ImType imType = (ImType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
            // A contact image holds "contactId|lookupUri" once matched with the device contacts.
            if (imType.getT() == TypeIm.C && url != null && url.contains("|")) {
                // For "7|abc" the image address becomes "abc"; only the text after the first '|'
                // is kept.
                url = url.substring(url.indexOf('|') + 1);
            }
            loadImage(imageView, url);
        }
        return box;
    }

    protected View buildBanner(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        BnrType bnrType = (BnrType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);
        // The image address comes from the type's i, not from the Element, and the banner has no
        // label box.
        loadImage(imageView, bnrType.getI());
        return imageView;
    }

    /**
     * A list of the bound rows; when the element has an operation, reaching the end runs it and
     * the rows it appends come back through append.
     */
    protected View buildTable(final SemanticElementItem semanticElementItem) {
        final MobileListView listView = (MobileListView) LayoutInflater.from(mContext).inflate(R.layout.semantic_element_table, null);
        // MobileListView measures against a pixel height.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFixedHeight()));
        // The progress footer stays hidden until the end of the list is reached.
        View progress = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        progress.setVisibility(View.GONE);
        // The footer goes in before setAdapter, so append finds the HeaderViewListAdapter.
        listView.addFooterView(progress);
        // Kept on the list as well, so append can hide it after the operation's rows arrive.
        listView.setFooterView(progress);
        listView.setAdapter(new TableAdapter(semanticElementItem, isAlert));
        final MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        if (mElement.getOp() != null) {
            // Without an operation the list never asks for more rows.
            listView.setEndOfListListener(new MobileListView.EndOfListListener() {
                @Override
                public void onEndOfList() {
                    // The footer stays visible until append hides it when the response arrives.
                    listView.getFooterView().setVisibility(View.VISIBLE);
                    executeDoAction(SemanticManager.getOperationWithOperation(mElement.getOp()), semanticElementItem);
                }
            });
        }
        semanticElementItem.setElementView(listView);
        return listView;
    }

    /**
     * Plays the audio at the value's address.
     */
    protected View buildAudio(SemanticElementItem semanticElementItem) {
        final Element element = semanticElementItem.getElement();
        return buildLabelButton(semanticElementItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                try {
                    // A null v only stops the audio in progress; an IOException from the data
                    // source is logged and nothing is shown.
                    MediaPlayerSingleton.getInstance().play(mContext, element.getV());
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Opens the contact picker; MobileActivity puts the chosen contacts into the value (code 1).
     */
    protected View buildContact(SemanticElementItem semanticElementItem) {
        final MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        return buildLabelButton(semanticElementItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                Intent intent = new Intent(mContext, ContactsActivity.class);
                // The element id and operation travel with the intent so the result can be matched
                // to this element and its operation.
                intent.putExtra(Constants.CONTACTS_ELEMENT_ID_EXTRA, element.getN());
                intent.putExtra(Constants.OPERATION_OPERATION_EXTRA, mElement.getOp());
                ((MobileActivity) mContext).startActivityForResult(intent, Constants.CONTACTS_REQUEST_CODE);
            }
        });
    }

    /**
     * Description and value are a phone number, or "t|" and a contact's name or label.
     */
    protected View buildAgenda(SemanticElementItem semanticElementItem) {
        Element element = semanticElementItem.getElement();
        LinearLayout box = buildBox(semanticElementItem, false);
        // The description is taken from d directly rather than through getLabel, and goes through
        // the same "t|" or phone-mask rule as the value.
        if (!TextUtils.isEmpty(element.getD())) {
            addText(box, new TextView(mContext), getAgendaText(element.getD()), getLabelLayout(semanticElementItem));
        }
        addText(box, new TextView(mContext), getAgendaText(element.getV()), getValueLayout(semanticElementItem));
        return box;
    }

    protected View buildEmpty(SemanticElementItem semanticElementItem) {
        // A plain View with no content, so the item still gets an element view.
        return new View(mContext);
    }

    /**
     * The pickers write the value and the text of R.id.date_value in the stored view.
     */
    protected View buildDate(final SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        final DateType dateType = (DateType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        // An empty fd or ft falls back to the defaults.
        final String dateFormat = TextUtils.isEmpty(dateType.getFd()) ? "dd-MM-yyy" : dateType.getFd();
        final String timeFormat = TextUtils.isEmpty(dateType.getFt()) ? "HH:mm" : dateType.getFt();
        // DT shows the date only, TM the time only, and any other type both, for example
        // "dd-MM-yyy HH:mm".
        String format = dateType.getT() == TypeD.DT ? dateFormat
                : dateType.getT() == TypeD.TM ? timeFormat : dateFormat + " " + timeFormat;
        LinearLayout box = buildBox(semanticElementItem, true);
        // formatDate gives null for an empty value, so the button then shows only the format as
        // its hint.
        Button dateValue = addText(box, new Button(mContext), formatDate(element.getV(), format),
                getValueLayout(semanticElementItem));
        // The pickers find the text to update by this id inside the stored view.
        dateValue.setId(R.id.date_value);
        dateValue.setHint(format);
        dateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                FragmentManager fragmentManager = ((MobileActivity) mContext).getSupportFragmentManager();
                if (dateType.getT() == TypeD.TM) {
                    TimePickerFragment timePicker = new TimePickerFragment();
                    timePicker.setSemanticElementItem(semanticElementItem);
                    timePicker.setTimeFormatString(timeFormat);
                    // The type's min and max go to the picker unchanged.
                    timePicker.setMinTime(dateType.getMin());
                    timePicker.setMaxTime(dateType.getMax());
                    timePicker.show(fragmentManager, "timePicker");
                } else {
                    // For BT the date picker goes on to the time picker itself.
                    DatePickerFragment datePicker = new DatePickerFragment();
                    datePicker.setSemanticElementItem(semanticElementItem);
                    datePicker.setDateFormatString(dateFormat);
                    datePicker.setMinDate(dateType.getMin());
                    datePicker.setMaxDate(dateType.getMax());
                    datePicker.show(fragmentManager, "datePicker");
                }
            }
        });
        // The stored view is the box, which holds the R.id.date_value button the pickers search
        // for.
        semanticElementItem.setElementView(box);
        return box;
    }

    /**
     * Segmented options, or a button opening the options dialog; several choices are joined with
     * ";".
     */
    @SuppressWarnings("unchecked")
    private View buildChoice(final SemanticElementItem semanticElementItem) {
        final MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        final ChType chType = (ChType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        // Segmented choices are drawn entirely by SegmentedControlLayout.
        if (chType.getC() == TypeC.S) {
            return new SegmentedControlLayout(mContext, semanticElementItem);
        }
        LinearLayout box = buildBox(semanticElementItem, true);
        final Button button = addText(box, new Button(mContext), getChoiceText(semanticElementItem),
                getValueLayout(semanticElementItem));
        // Until something is chosen the button shows the element's label.
        button.setHint(getCaption(semanticElementItem));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                AlertDialogCallback<Element> callback = new AlertDialogCallback<Element>() {
                    @Override
                    public void alertDialogCallback(Element option) {
                        // An option's key is stored when it has one, otherwise its text.
                        String value = TextUtils.isEmpty(option.getK()) ? option.getV() : option.getK();
                        if (chType.getC() == TypeC.MC) {
                            // Each pick adds the option, or removes it when already chosen.
                            List<String> values = new ArrayList<>();
                            if (!TextUtils.isEmpty(element.getV())) {
                                values.addAll(Arrays.asList(element.getV().split(";")));
                            }
                            // remove drops only the first occurrence of the value.
                            if (!values.remove(value)) {
                                values.add(value);
                            }
                            value = TextUtils.join(";", values);
                        }
                        // A single choice replaces the value outright.
                        element.setV(value);
                        button.setText(getChoiceText(semanticElementItem));
                    }
                };
                // The options are the item's element bindings, the same list getChoiceText reads.
                List<SemanticElementItem<?>> options = semanticElementItem.getElementBinding();
                if (chType.getC() == TypeC.MC) {
                    new ChoiceDialog(mContext, mElement, options, element, callback, ListView.CHOICE_MODE_MULTIPLE).show();
                } else {
                    new ChoiceDialog(mContext, mElement, options, element, callback).show();
                }
            }
        });
        return box;
    }

    /**
     * Suggestions come from the element's operation; the typed text, or the chosen option's key,
     * is the value.
     */
    private View buildAutocomplete(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        LinearLayout box = buildBox(semanticElementItem, true);
        final AutoCompleteTextView input = addText(box, new AutoCompleteTextView(mContext), element.getV(),
                getValueLayout(semanticElementItem));
        AutoCType autoCType = (AutoCType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        // A null c keeps the view's default threshold.
        Integer count = autoCType.getC();
        if (count != null) {
            input.setThreshold(count);
        }
        // AutoCType goes through the StrType overload, so it gets the same hint and length limit
        // as strings.
        applyPlaceholderAndLength(input, autoCType);
        input.addTextChangedListener(new ValueWatcher(element));
        // Without an operation there is no adapter, so the field is a plain text input with no
        // suggestions.
        if (mElement.getOp() != null) {
            input.setAdapter(new AutocompleteAdapter(mContext, semanticElementItem));
            input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Element option = (Element) parent.getItemAtPosition(position);
                    // setText fires ValueWatcher, which writes the option's text into v; the next
                    // line must come after it to leave the key as the value.
                    input.setText(option.getV(), false);
                    element.setV(TextUtils.isEmpty(option.getK()) ? option.getV() : option.getK());
                }
            });
        }
        return box;
    }

    /**
     * The tabs fragment goes into a container of this view, in the activity's fragment manager.
     */
    @SuppressWarnings("unchecked")
    private View buildGroup(SemanticElementItem semanticElementItem) {
        FrameLayout container = new FrameLayout(mContext);
        // A generated id gives each group its own container, so several groups can hold their own
        // tabs.
        container.setId(View.generateViewId());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFixedHeight()));
        SlidingTabsColorsFragment tabsFragment = new SlidingTabsColorsFragment();
        tabsFragment.setElementItem(semanticElementItem);
        ((MobileActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(container.getId(), tabsFragment).commit();
        return container;
    }

    private View buildMap(SemanticElementItem semanticElementItem) {
        FrameLayout container = new FrameLayout(mContext);
        // A fixed id, so addMap and MobileActivity find the map fragment there.
        container.setId(R.id.map_snap);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFixedHeight()));
        // Set before addMap, which reads the JSON from this item.
        mMapItem = semanticElementItem;
        addMap();
        return container;
    }

    /**
     * Adds the map fragment into R.id.map_snap, where MobileActivity looks for it, unless it is
     * there already.
     */
    private void addMap() {
        FragmentManager fragmentManager = ((MobileActivity) mContext).getSupportFragmentManager();
        // The check keeps setContext from adding a second map while the first fragment is still
        // there.
        if (fragmentManager.findFragmentById(R.id.map_snap) == null) {
            SupportMapFragment mapFragment = new SupportMapFragment();
            fragmentManager.beginTransaction().add(R.id.map_snap, mapFragment).commit();
            // The JSON is read when the fragment is added, so later changes to v do not reach this
            // map.
            final String mapJson = mMapItem.getElement().getV();
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    showMap(googleMap, mapJson);
                }
            });
        }
    }

    /**
     * Centers the map, marks its points and draws its routes and circles from the JSON MapBuilder
     * writes; a point's image lies on the ground at the point. Tapping the info window of a point
     * with an action runs its operation as a button would, with the point's value as the map
     * element's key.
     */
    private void showMap(final GoogleMap googleMap, String mapJson) {
        try {
            // A missing required key throws JSONException, which is logged; whatever was added to
            // the map before it stays there.
            JSONObject map = new JSONObject(mapJson);
            JSONObject center = map.getJSONObject(MapConstants.SETTING_TAG).getJSONObject(MapConstants.CENTER_TAG);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(center.getDouble(MapConstants.CENTER_LAT_TAG), center.getDouble(MapConstants.CENTER_LONG_TAG)),
                    (float) center.getDouble(MapConstants.CENTER_ZOOM_TAG)));
            JSONArray points = map.getJSONArray(MapConstants.POINTS_TAG);
            // Point positions by id, so routes given by ids can find their ends; a repeated id
            // keeps the later point.
            Map<Integer, LatLng> positions = new HashMap<>();
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.getJSONObject(i);
                JSONObject info = point.getJSONObject(MapConstants.POINT_INFO_TAG);
                LatLng position = new LatLng(point.getDouble(MapConstants.POINT_LAT_TAG), point.getDouble(MapConstants.POINT_LONG_TAG));
                positions.put(point.getInt(MapConstants.POINT_ID_TAG), position);
                // optString gives "" for a missing title or description.
                Marker marker = googleMap.addMarker(new MarkerOptions().position(position)
                        .title(info.optString(MapConstants.POINT_TITLE_TAG))
                        .snippet(info.optString(MapConstants.POINT_DESCRIPTION_TAG)));
                // The action is an empty object when the point has none.
                if (info.getJSONObject(MapConstants.POINT_ACTION_TAG).has(MapConstants.POINT_ACTION_OP_TAG)) {
                    // Only points with an operation get a tag, and the info window listener
                    // ignores untagged markers.
                    marker.setTag(point);
                }
                String image = point.optString(MapConstants.POINT_IMG_TAG);
                if (!TextUtils.isEmpty(image)) {
                    MobileGroundOverlay overlay = new MobileGroundOverlay(
                            new GroundOverlayOptions().position(position, GROUND_OVERLAY_WIDTH),
                            new MobileGroundOverlay.OnGroundOverlayLoadedListener() {
                                @Override
                                public void onLoaded(MobileGroundOverlay mobileGroundOverlay) {
                                    // Dropping the overlay from the list releases the strong
                                    // reference once Picasso is done with it.
                                    mGroundOverlays.remove(mobileGroundOverlay);
                                    // A failed load leaves the overlay without an image.
                                    if (mobileGroundOverlay.getGroundOverlayOptions().getImage() != null) {
                                        googleMap.addGroundOverlay(mobileGroundOverlay.getGroundOverlayOptions());
                                    }
                                }
                            });
                    mGroundOverlays.add(overlay);
                    // Loading is asynchronous, so an image appears on the map only after the
                    // marker.
                    Picasso.with(mContext).load(image).into(overlay);
                }
            }
            JSONArray routes = map.getJSONArray(MapConstants.ROUTES_TAG);
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                // A route by coordinates has no point ids.
                boolean byIds = route.has(MapConstants.ROUTES_SOURCE_ID_TAG);
                googleMap.addPolyline(new PolylineOptions()
                        .add(byIds ? positions.get(route.getInt(MapConstants.ROUTES_SOURCE_ID_TAG))
                                : new LatLng(route.getDouble(MapConstants.ROUTES_SOURCE_LAT_TAG), route.getDouble(MapConstants.ROUTES_SOURCE_LONG_TAG)))
                        .add(byIds ? positions.get(route.getInt(MapConstants.ROUTES_DESTINY_ID_TAG))
                                : new LatLng(route.getDouble(MapConstants.ROUTES_DESTINY_LAT_TAG), route.getDouble(MapConstants.ROUTES_DESTINY_LONG_TAG)))
                        .color(Color.parseColor("#" + route.getString(MapConstants.ROUTES_COLOR_TAG)))
                        .width((float) route.getDouble(MapConstants.ROUTES_WIDTH_TAG)));
            }
            JSONArray circles = map.getJSONArray(MapConstants.CIRCLES_TAG);
            for (int i = 0; i < circles.length(); i++) {
                JSONObject circle = circles.getJSONObject(i);
                googleMap.addCircle(new CircleOptions()
                        .center(new LatLng(circle.getDouble(MapConstants.CIRCLE_LAT_TAG), circle.getDouble(MapConstants.CIRCLE_LONG_TAG)))
                        .radius(circle.getDouble(MapConstants.CIRCLE_RADIUS_TAG))
                        .strokeColor(Color.parseColor("#" + circle.getString(MapConstants.CIRCLE_COLOR_TAG)))
                        .strokeWidth((float) circle.getDouble(MapConstants.CIRCLE_WIDTH_TAG)));
            }
            // Replaces any earlier info window listener on this GoogleMap.
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    JSONObject point = (JSONObject) marker.getTag();
                    if (point != null) {
                        Element element = mMapItem.getElement();
                        // The point's value goes into the map element's k before the operation
                        // runs with the map item, so the request carries the chosen point.
                        element.setK(point.optString(MapConstants.POINT_V_TAG));
                        registerClick(element.getN());
                        executeDoAction(SemanticManager.getOperationWithOperation(point.optJSONObject(MapConstants.POINT_INFO_TAG)
                                .optJSONObject(MapConstants.POINT_ACTION_TAG).optString(MapConstants.POINT_ACTION_OP_TAG)), mMapItem);
                    }
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Speaks the value through the TTS server whose address the type gives.
     */
    private View buildTts(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        final TtsType ttsType = (TtsType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        return buildLabelButton(semanticElementItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                // A new task per tap, since an AsyncTask instance can be executed only once; it
                // gets the server address a and the text v.
                new TtsAsyncTask(mContext, ttsType.getA(), element.getV()).execute();
            }
        });
    }

    /**
     * The label (or the address) as a link that opens the value's address.
     */
    private View buildUrl(SemanticElementItem semanticElementItem) {
        final Element element = semanticElementItem.getElement();
        String label = getLabel(semanticElementItem);
        LinearLayout box = buildBox(semanticElementItem, false);
        // Without a label, the address itself is the link text.
        TextView link = addText(box, new TextView(mContext), TextUtils.isEmpty(label) ? element.getV() : label,
                getValueLayout(semanticElementItem));
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                // The value is the address opened; the label is only shown.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(element.getV())));
            }
        });
        return box;
    }

    private View buildWebView(SemanticElementItem semanticElementItem) {
        WebView webView = new WebView(mContext);
        // Pages opened from it stay in the view.
        webView.setWebViewClient(new WebViewClient());
        // The value is loaded as the page address.
        webView.loadUrl(semanticElementItem.getElement().getV());
        return webView;
    }

    private View buildLine(SemanticElementItem semanticElementItem) {
        View line = new View(mContext);
        // 1dp in pixels, for example 3 on a screen with density 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        Layout lv = getValueLayout(semanticElementItem);
        // The value layout's bc is a hex color without '#'; without it the line is gray.
        line.setBackgroundColor(lv != null && !TextUtils.isEmpty(lv.getBc()) ? Color.parseColor("#" + lv.getBc()) : Color.GRAY);
        return line;
    }

    /**
     * An Operation item of the part: a button that runs it, like the footer's.
     */
    private View buildOperation(final SemanticElementItem semanticElementItem) {
        final Operation operation = (Operation) semanticElementItem.getSemanticObject();
        Button button = new Button(mContext);
        // The operation's d is the button text.
        button.setText(operation.getD());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(operation.getN());
                // Uses the SemanticManager overload that takes the activity and the item, not
                // executeDoAction.
                SemanticManager.executeDoAction((MobileActivity) mContext, semanticElementItem);
            }
        });
        return button;
    }

    /**
     * A button with the label that listens through the platform recognizer in the type's language;
     * the best result is the value, shown under the button.
     */
    private View buildAsr(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        final Element element = semanticElementItem.getElement();
        final AsrType asrType = (AsrType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        // The result view is created before the button but added after it, so it sits under the
        // button.
        final TextView text = new TextView(mContext);
        LinearLayout box = buildLabelButton(semanticElementItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClick(element.getN());
                // A new recognizer per tap; SpeechListener destroys it when it answers or fails.
                SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
                recognizer.setRecognitionListener(new SpeechListener(recognizer, element, text));
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The type's lang sets the recognition language.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, asrType.getLang());
                recognizer.startListening(intent);
            }
        });
        addText(box, text, element.getV(), getValueLayout(semanticElementItem));
        return box;
    }

    /**
     * The type's placeholder as the hint, and its maximum length.
     */
    private void applyPlaceholderAndLength(EditText input, StrType strType) {
        input.setHint(strType.getP());
        if (strType.getMl() != null) {
            // setFilters replaces any other filters; with ml 10, input stops at 10 characters.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(strType.getMl())});
        }
    }

    /**
     * A vertical box, with the element's label first when asked for and present.
     */
    private LinearLayout buildBox(SemanticElementItem semanticElementItem, boolean withLabel) {
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        String label = getLabel(semanticElementItem);
        // getLabel already turns "-" into null, so a "-" description shows no label.
        if (withLabel && !TextUtils.isEmpty(label)) {
            addText(box, new TextView(mContext), label, getLabelLayout(semanticElementItem));
        }
        return box;
    }

    private LinearLayout buildLabelButton(SemanticElementItem semanticElementItem, View.OnClickListener listener) {
        // The box has no label line; the label is the button text through getCaption.
        LinearLayout box = buildBox(semanticElementItem, false);
        Button button = addText(box, new Button(mContext), getCaption(semanticElementItem), getValueLayout(semanticElementItem));
        button.setOnClickListener(listener);
        return box;
    }

    /**
     * Adds the text view to the box before applying the layout, which needs LinearLayout params.
     */
    private <T extends TextView> T addText(LinearLayout box, T textView, String text, Layout layout) {
        textView.setText(text);
        // A default size from resources, which applyTextLayout may then change.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getInteger(R.integer.medium_text_size_default));
        box.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The text is passed again for applyTextLayout.
        LayoutElementUtil.applyTextLayout(mContext, textView, text, layout);
        return textView;
    }

    /**
     * The element's description; "-" means none.
     */
    private String getLabel(SemanticElementItem semanticElementItem) {
        String label = semanticElementItem.getElement().getD();
        // Returns null for "-", the marker for no label, and the raw d otherwise, which may also
        // be empty.
        return "-".equals(label) ? null : label;
    }

    /**
     * A button's text: the label, else the definition's description.
     */
    private String getCaption(SemanticElementItem semanticElementItem) {
        String label = getLabel(semanticElementItem);
        // With label "-" or none, the MElement's d is the caption.
        return TextUtils.isEmpty(label) ? ((MElement) semanticElementItem.getSemanticObject()).getD() : label;
    }

    /**
     * A layout on the element wins over the one its MElement names.
     */
    private Layout getLabelLayout(SemanticElementItem semanticElementItem) {
        Layout ld = semanticElementItem.getElement().getLd();
        String ldId = ((MElement) semanticElementItem.getSemanticObject()).getLd();
        // With no ld on the Element but "x" on the MElement, the layout with id "x" is used; with
        // neither, null, and callers keep the defaults.
        return ld != null ? ld : ldId != null ? SemanticManager.getLayoutWithId(ldId) : null;
    }

    private Layout getValueLayout(SemanticElementItem semanticElementItem) {
        Layout lv = semanticElementItem.getElement().getLv();
        String lvId = ((MElement) semanticElementItem.getSemanticObject()).getLv();
        // Same rule as getLabelLayout, for the value's layout.
        return lv != null ? lv : lvId != null ? SemanticManager.getLayoutWithId(lvId) : null;
    }

    /**
     * The texts of the options whose key (or value, without a key) is among the chosen values.
     */
    private String getChoiceText(SemanticElementItem<?> semanticElementItem) {
        String value = semanticElementItem.getElement().getV();
        // An empty value means nothing is chosen, so the text is "".
        List<String> chosen = TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split(";"));
        List<String> texts = new ArrayList<>();
        for (SemanticElementItem<?> option : semanticElementItem.getElementBinding()) {
            Element optionElement = option.getElement();
            // With v "1;3" and options keyed 1 Red, 2 Blue, 3 Green, the text is "Red, Green", in
            // binding order, not in the value's order.
            if (chosen.contains(TextUtils.isEmpty(optionElement.getK()) ? optionElement.getV() : optionElement.getK())) {
                texts.add(optionElement.getV());
            }
        }
        return TextUtils.join(", ", texts);
    }

    /**
     * replaceContactInformation leaves "t|" before a contact's name or label; anything else is a
     * phone number.
     */
    private String getAgendaText(String text) {
        // "t|Home" shows as "Home"; any other text is shown through the phone mask.
        return text != null && text.startsWith("t|") ? text.substring(2) : Utils.applyPhoneMask(text);
    }

    /**
     * The value holds epoch milliseconds, possibly followed by "|" and more text.
     */
    private String formatDate(String value, String format) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Only the part before the first '|' is parsed, so for "86400000|note" only 86400000
        // counts; a non-numeric part throws NumberFormatException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(value.split("\\|")[0])));
    }

    /**
     * Picasso rejects an empty path; a null one shows the placeholder.
     */
    private void loadImage(ImageView imageView, String url) {
        // Resized to the screen width with height 0, which keeps the aspect ratio; onlyScaleDown
        // leaves smaller images at their size.
        Picasso.with(mContext).load(TextUtils.isEmpty(url) ? null : url).placeholder(R.drawable.empty_image)
                .resize(mContext.getResources().getDisplayMetrics().widthPixels, 0).onlyScaleDown().into(imageView);
    }

    private void showImageFile(ImageView imageView, String path) {
        // A file path becomes a file URI, the form Picasso loads.
        loadImage(imageView, TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)).toString());
    }

    /**
     * The screen height less the 50dp footer, as the plugin tables use.
     */
    private int getFixedHeight() {
        // For example, at density 2.0 the footer is 100 px, so on a 1920 px high screen the height
        // is 1820.
        int footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources().getDisplayMetrics());
        return mContext.getResources().getDisplayMetrics().heightPixels - footerHeight;
    }

    private void registerClick(String elementId) {
        // Records the click with the element id and the screen the activity reports.
        AnalyticsService.registerClickEvent(mContext, elementId, ((MobileActivity) mContext).getScreenString());
    }

    /**
     * Shows the picked image, whose path MobileActivity or the picker has put into K.
     */
    private class ImagePickerListener implements ActivityResultListener {

        private final SemanticElementItem mSemanticElementItem;
        private final ImageView mImageView;
        private final boolean isCamera;
        private final String mKey;

        ImagePickerListener(SemanticElementItem semanticElementItem, ImageView imageView, boolean camera) {
            mSemanticElementItem = semanticElementItem;
            // The key is read when the listener is made, on each tap, before the picker changes
            // it, so onCancel can restore it.
            mKey = semanticElementItem.getElement().getK();
            mImageView = imageView;
            isCamera = camera;
        }

        @Override
        public SemanticElementItem getSemanticElementItem() {
            return mSemanticElementItem;
        }

        @Override
        public void onResult(SemanticElementItem semanticElementItem) {
            String path = semanticElementItem.getElement().getK();
            if (isCamera) {
                // Makes the new photo known to the gallery.
                new MediaScanner(mContext, path);
            }
            showImageFile(mImageView, path);
        }

        /**
         * The picker put the new photo's path into K before the camera ran; K gets back what it
         * held before.
         */
        @Override
        public void onCancel() {
            mSemanticElementItem.getElement().setK(mKey);
        }
    }

    /**
     * Puts the best recognized text into the element's value and its view; the recognizer is
     * released once it answers.
     */
    private static class SpeechListener implements RecognitionListener {

        private final SpeechRecognizer mRecognizer;
        private final Element mElement;
        private final TextView mTextView;

        SpeechListener(SpeechRecognizer recognizer, Element element, TextView textView) {
            mRecognizer = recognizer;
            mElement = element;
            mTextView = textView;
        }

        @Override
        public void onResults(Bundle results) {
            List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                // Only the first, best-ranked result is kept; an empty result leaves the value and
                // the text as they were.
                mElement.setV(texts.get(0));
                mTextView.setText(texts.get(0));
            }
            // Destroyed even when no text came back, so each tap's recognizer is released.
            mRecognizer.destroy();
        }

        @Override
        public void onError(int error) {
            // On error the value is left as it was.
            mRecognizer.destroy();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /**
     * Keeps the element's value equal to the typed text.
     */
    private static class ValueWatcher implements TextWatcher {

        private final Element mElement;

        ValueWatcher(Element element) {
            mElement = element;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change writes v, including text set from code after the watcher is attached.
            mElement.setV(s.toString());
        }
    }
}
