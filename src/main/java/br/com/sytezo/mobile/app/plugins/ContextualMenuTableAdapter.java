/*
 * Turns a flat, ordered list of semantic element bindings into list rows and binds them to a row
 * layout. The constructor and updateData use the same scan: each "_7_baInfo" element starts a new
 * ContextualMenuItem, and the named elements after it fill that item's slots until the next
 * "_7_baInfo". getView inflates or recycles the row layout, caches its views in a LineHolder
 * stored as the view's tag, sets texts and visibility, and loads the status image through Picasso.
 * Taps on the main row and on the close and edit icons log an analytics click, then hand the
 * element's MElement to mobilePluginManager.executeOperation. mContext is shared by image loading
 * and click handling, and clicks cast it to MobileActivity.
 */
package br.com.sytezo.mobile.app.plugins;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.app.MobilePluginManager;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ContextualMenuTableAdapter extends BaseAdapter {
    /**
     * Rows in binding order; updateData changes the contents of this list but keeps the same
     * object.
     */
    private List<ContextualMenuItem> mContextualMenuItems;
    private MobilePluginManager mobilePluginManager;
    private Context mContext;
    /**
     * Compared with a recycled row's secondary view in getView and cleared when they match.
     */
    private RelativeLayout mActiveSecondaryRow;

    /**
     * Grouping example: bindings [baInfo A, title T1, baInfo B, subtitle S2, closeButton C2] give
     * two items, {A, T1} and {B, S2, C2}. Names that match no branch are skipped. A repeated name
     * inside one group overwrites the earlier element.
     */
    public ContextualMenuTableAdapter(Context context, MobilePluginManager mobilePluginManager, SemanticElementItem pluginRoot) {
        mContext = context;
        this.mobilePluginManager = mobilePluginManager;
        mContextualMenuItems = new ArrayList<ContextualMenuItem>();

        // A null root or a null binding list leaves the adapter with zero rows.
        if (pluginRoot != null && pluginRoot.getElementBinding() != null) {
            List<SemanticElementItem> caItemList = pluginRoot.getElementBinding();
            ContextualMenuItem contextualMenuItem = null;

            for (SemanticElementItem item : caItemList) {
                String elementN = item.getElement().getN();
                // A new "_7_baInfo" closes the group being built, so the previous item is stored
                // before a fresh one replaces it.
                if (elementN.equals("_7_baInfo")) {
                    if (contextualMenuItem != null) {
                        mContextualMenuItems.add(contextualMenuItem);
                    }

                    contextualMenuItem = new ContextualMenuItem();
                    contextualMenuItem.setBaInfo(item);
                }
                else if (elementN.equals("_7_statusImage")) {
                    // An element met before any "_7_baInfo" reaches a null item here: with Java
                    // assertions enabled this throws AssertionError, otherwise the setter call
                    // throws NullPointerException.
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaStatusImage(item);
                }
                else if (elementN.equals("_7_title")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitle(item);
                }
                else if (elementN.equals("_7_subtitle")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitle(item);
                }
                else if (elementN.equals("_7_title_bold")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitleBold(item);
                }
                else if (elementN.equals("_7_subtitle_bold")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitleBold(item);
                }
                else if (elementN.equals("_7_title_error")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitleError(item);
                }
                else if (elementN.equals("_7_subtitle_error")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitleError(item);
                }
                else if (elementN.equals("_7_editButton")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setEditButton(item);
                }
                else if (elementN.equals("_7_closeButton")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setCloseButton(item);
                }
                else if (elementN.equals("_7_updateIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setUpdateIndicator(item);
                }
                else if (elementN.equals("_7_syncIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setSyncIndicator(item);
                }
                else if (elementN.equals("_7_errorIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setErrorIndicator(item);
                }
                else if (elementN.equals("_7_newIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setNewIndicator(item);
                }
                else if (elementN.equals("_7_closeIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setCloseIndicator(item);
                }
            }

            // The last group has no following "_7_baInfo" to close it, so it is added after the
            // loop.
            if (contextualMenuItem != null) {
                mContextualMenuItems.add(contextualMenuItem);
            }
        }
    }

    /**
     * Runs the constructor's grouping into a separate list first, so the adapter's rows change
     * only after the whole scan has completed. A null root or null bindings keeps the current rows
     * and sends no change notice.
     */
    public void updateData(SemanticElementItem pluginRoot) {
        List<ContextualMenuItem> contextualMenuItems = new ArrayList<ContextualMenuItem>();

        if (pluginRoot != null && pluginRoot.getElementBinding() != null) {
            List<SemanticElementItem> caItemList = pluginRoot.getElementBinding();
            ContextualMenuItem contextualMenuItem = null;

            for (SemanticElementItem item : caItemList) {
                String elementN = item.getElement().getN();
                if (elementN.equals("_7_baInfo")) {
                    if (contextualMenuItem != null) {
                        contextualMenuItems.add(contextualMenuItem);
                    }

                    contextualMenuItem = new ContextualMenuItem();
                    contextualMenuItem.setBaInfo(item);
                }
                else if (elementN.equals("_7_statusImage")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaStatusImage(item);
                }
                else if (elementN.equals("_7_title")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitle(item);
                }
                else if (elementN.equals("_7_subtitle")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitle(item);
                }
                else if (elementN.equals("_7_title_bold")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitleBold(item);
                }
                else if (elementN.equals("_7_subtitle_bold")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitleBold(item);
                }
                else if (elementN.equals("_7_title_error")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaTitleError(item);
                }
                else if (elementN.equals("_7_subtitle_error")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setBaSubtitleError(item);
                }
                else if (elementN.equals("_7_editButton")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setEditButton(item);
                }
                else if (elementN.equals("_7_closeButton")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setCloseButton(item);
                }
                else if (elementN.equals("_7_updateIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setUpdateIndicator(item);
                }
                else if (elementN.equals("_7_syncIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setSyncIndicator(item);
                }
                else if (elementN.equals("_7_errorIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setErrorIndicator(item);
                }
                else if (elementN.equals("_7_newIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setNewIndicator(item);
                }
                else if (elementN.equals("_7_closeIndicator")) {
                    assert contextualMenuItem != null;
                    contextualMenuItem.setCloseIndicator(item);
                }
            }

            if (contextualMenuItem != null) {
                contextualMenuItems.add(contextualMenuItem);
            }

            // Clearing and refilling the list keeps the same list object, so getCount, getItem and
            // getView all see the new rows.
            mContextualMenuItems.clear();
            mContextualMenuItems.addAll(contextualMenuItems);

            // Tells attached observers, such as the ListView, to ask for the count and the row
            // views again.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row accepts taps, whatever its content.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Reports non-empty even with zero rows, so an AdapterView never switches to its empty view on
     * the strength of this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getCount() {
        return mContextualMenuItems == null ? 0 : mContextualMenuItems.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException from List.get.
        return mContextualMenuItems == null ? null : mContextualMenuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id. With hasStableIds false, ids are not expected to follow an item
        // after updateData.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binding order: get or build the holder, reset the secondary row for a recycled view, attach
     * the click listeners, then set image, texts, icons and secondary-row visibility from the
     * item. Every part is set in both its present and absent branch, so nothing from a recycled
     * row's previous item stays visible.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContextualMenuItem elementRow = mContextualMenuItems.get(position);
        LineHolder lineHolder = null;

        // A null convertView means the ListView has no view to reuse, so the layout is inflated
        // and its children looked up once. attachToRoot is false because the ListView adds the row
        // itself.
        if (convertView == null) {
            // Inflate the layout from XML
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_table_row, parent, false);

            // Get component references from the view
            RelativeLayout mainRowView = (RelativeLayout) convertView.findViewById(R.id.visible_row);
            RelativeLayout secondaryRowView = (RelativeLayout) convertView.findViewById(R.id.secondary_row);
            ImageView baStatusImageView = (ImageView) convertView.findViewById(R.id.ba_status_img);
            RelativeLayout baStatusPlaceholderLayout = (RelativeLayout) convertView.findViewById(R.id.placeholder_layout);
            TextView baTitleTextView = (TextView) convertView.findViewById(R.id.ba_title_text);
            TextView baSubtitleTextView = (TextView) convertView.findViewById(R.id.ba_subtitle_text);
            TextView baTitleBoldTextView = (TextView) convertView.findViewById(R.id.ba_title_bold_text);
            TextView baSubtitleBoldTextView = (TextView) convertView.findViewById(R.id.ba_subtitle_bold_text);
            TextView baTitleErrorTextView = (TextView) convertView.findViewById(R.id.ba_title_error_text);
            TextView baSubtitleErrorTextView = (TextView) convertView.findViewById(R.id.ba_subtitle_error_text);
            ImageView baStatusIndicatorImageView = (ImageView) convertView.findViewById(R.id.ba_status_indicator_img);
            ImageView closeBaImageView = (ImageView) convertView.findViewById(R.id.close_ba_img);
            ImageView editBaImageView = (ImageView) convertView.findViewById(R.id.edit_ba_img);

            // Create holder class and set properties
            lineHolder = new LineHolder();
            lineHolder.mainRowView = mainRowView;
            lineHolder.secondaryRowView = secondaryRowView;
            lineHolder.baStatusImageView = baStatusImageView;
            lineHolder.baStatusPlaceholderLayout = baStatusPlaceholderLayout;
            lineHolder.baTitleTextView = baTitleTextView;
            lineHolder.baSubtitleTextView = baSubtitleTextView;
            lineHolder.baTitleBoldTextView = baTitleBoldTextView;
            lineHolder.baSubtitleBoldTextView = baSubtitleBoldTextView;
            lineHolder.baTitleErrorTextView = baTitleErrorTextView;
            lineHolder.baSubtitleErrorTextView = baSubtitleErrorTextView;
            lineHolder.baStatusIndicatorImageView = baStatusIndicatorImageView;
            lineHolder.closeImageView = closeBaImageView;
            lineHolder.editImageView = editBaImageView;
            // The holder records the item bound to this view; the recycled branch updates it on
            // each rebind.
            lineHolder.contextualMenuItem = elementRow;

            // Save the holder class in the view object
            convertView.setTag(lineHolder);
        }
        else {
            // A recycled view already carries the holder set when it was inflated.
            lineHolder = (LineHolder) convertView.getTag();
            lineHolder.secondaryRowView.setVisibility(View.GONE);
            lineHolder.contextualMenuItem = elementRow;

            // If the reused view's secondary row is the one being tracked, the reference is
            // dropped, because this view now shows a different item.
            if (mActiveSecondaryRow == lineHolder.secondaryRowView) {
                mActiveSecondaryRow = null;
                lineHolder.secondaryRowView.setVisibility(View.GONE);
            }
        }

        // Both branches leave the holder in the tag, so this read yields the holder prepared
        // above.
        lineHolder = (LineHolder) convertView.getTag();

        // A tap on the main row runs the edit button operation; a row without "_7_editButton"
        // ignores it.
        lineHolder.mainRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is attached on each bind, so it always refers to the item now
                // shown in this view.
                if (elementRow.getEditButton() == null) {
                    return;
                }
                // getSemanticObject is cast to MElement; any other type throws ClassCastException
                // at tap time.
                MElement mElement = (MElement) elementRow.getEditButton().getSemanticObject();
                // Logs the edit element's name with the current screen string; mContext must be a
                // MobileActivity, or the cast throws ClassCastException.
                AnalyticsService.registerClickEvent(mContext, elementRow.getEditButton().getElement().getN(), ((MobileActivity)mContext).getScreenString());
                mobilePluginManager.executeOperation(mElement, elementRow.getEditButton());
            }
        });

        // Set image
        if (elementRow.getBaStatusImage() != null) {
            // The element's value is the image address handed to loadImageUrl.
            String iconLink = elementRow.getBaStatusImage().getElement().getV();
            loadImageUrl(iconLink, lineHolder.baStatusImageView, lineHolder.baStatusPlaceholderLayout);
        }
        else {
            // A recycled view shows the empty image, not its previous item's
            loadImageUrl(null, lineHolder.baStatusImageView, lineHolder.baStatusPlaceholderLayout);
        }

        // Set title
        if (elementRow.getBaTitle() != null) {
            // Missing texts use INVISIBLE rather than GONE, so each text view keeps its space and
            // the row layout does not shift between items.
            lineHolder.baTitleTextView.setVisibility(View.VISIBLE);
            String title = elementRow.getBaTitle().getElement().getV();
            lineHolder.baTitleTextView.setText(title);
        }
        else {
            lineHolder.baTitleTextView.setVisibility(View.INVISIBLE);
        }

        // Set subtitle
        if (elementRow.getBaSubtitle() != null) {
            lineHolder.baSubtitleTextView.setVisibility(View.VISIBLE);
            String subtitle = elementRow.getBaSubtitle().getElement().getV();
            lineHolder.baSubtitleTextView.setText(subtitle);
        }
        else {
            lineHolder.baSubtitleTextView.setVisibility(View.INVISIBLE);
        }

        // Set title-bold
        if (elementRow.getBaTitleBold() != null) {
            lineHolder.baTitleBoldTextView.setVisibility(View.VISIBLE);
            String title = elementRow.getBaTitleBold().getElement().getV();
            lineHolder.baTitleBoldTextView.setText(title);
        }
        else {
            lineHolder.baTitleBoldTextView.setVisibility(View.INVISIBLE);
        }

        // Set subtitle-bold
        if (elementRow.getBaSubtitleBold() != null) {
            lineHolder.baSubtitleBoldTextView.setVisibility(View.VISIBLE);
            String subtitle = elementRow.getBaSubtitleBold().getElement().getV();
            lineHolder.baSubtitleBoldTextView.setText(subtitle);
        }
        else {
            lineHolder.baSubtitleBoldTextView.setVisibility(View.INVISIBLE);
        }

        // Set title error
        if (elementRow.getBaTitleError() != null) {
            lineHolder.baTitleErrorTextView.setVisibility(View.VISIBLE);
            String title = elementRow.getBaTitleError().getElement().getV();
            lineHolder.baTitleErrorTextView.setText(title);
        }
        else {
            lineHolder.baTitleErrorTextView.setVisibility(View.INVISIBLE);
        }

        // Set subtitle error
        if (elementRow.getBaSubtitleError() != null) {
            lineHolder.baSubtitleErrorTextView.setVisibility(View.VISIBLE);
            String subtitle = elementRow.getBaSubtitleError().getElement().getV();
            lineHolder.baSubtitleErrorTextView.setText(subtitle);
        }
        else {
            lineHolder.baSubtitleErrorTextView.setVisibility(View.INVISIBLE);
        }

        // Set close button
        if (elementRow.getCloseButton() != null) {
            // The close and edit icons use GONE when absent, so they give up their space, unlike
            // the text views.
            lineHolder.closeImageView.setVisibility(View.VISIBLE);
            // The MElement is captured at bind time, while the analytics name is read from the
            // item when the tap happens.
            final MElement mElement = (MElement) elementRow.getCloseButton().getSemanticObject();
            lineHolder.closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsService.registerClickEvent(mContext, elementRow.getCloseButton().getElement().getN(), ((MobileActivity) mContext).getScreenString());
                    mobilePluginManager.executeOperation(mElement, elementRow.getCloseButton());
                }
            });
        }
        else {
            lineHolder.closeImageView.setVisibility(View.GONE);
        }

        // Set edit button
        if (elementRow.getEditButton() != null) {
            // The edit icon runs the same operation as a tap on the main row.
            lineHolder.editImageView.setVisibility(View.VISIBLE);
            final MElement mElement = (MElement) elementRow.getEditButton().getSemanticObject();
            lineHolder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsService.registerClickEvent(mContext, elementRow.getEditButton().getElement().getN(), ((MobileActivity) mContext).getScreenString());
                    mobilePluginManager.executeOperation(mElement, elementRow.getEditButton());
                }
            });
        }
        else {
            lineHolder.editImageView.setVisibility(View.GONE);
        }

        // Show the secondary row only for the active item
        if (elementRow.isActive()) {
            lineHolder.secondaryRowView.setVisibility(View.VISIBLE);
        }
        else {
            lineHolder.secondaryRowView.setVisibility(View.GONE);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Replaces the context used for image loading, the Picasso tag and analytics. Clicks cast it
     * to MobileActivity, so it must be one.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Per-row cache of view references, kept in the row view's tag, so findViewById runs only when
     * a row is inflated, not on every rebind.
     */
    private static class LineHolder {
        RelativeLayout mainRowView;
        RelativeLayout secondaryRowView;
        ImageView baStatusImageView;
        RelativeLayout baStatusPlaceholderLayout;
        TextView baTitleTextView;
        TextView baSubtitleTextView;
        TextView baTitleBoldTextView;
        TextView baSubtitleBoldTextView;
        TextView baTitleErrorTextView;
        TextView baSubtitleErrorTextView;
        ImageView baStatusIndicatorImageView;
        ImageView closeImageView;
        ImageView editImageView;
        /**
         * Set to the item bound on each getView call.
         */
        ContextualMenuItem contextualMenuItem;
    }

    @Override
    public int getItemViewType(int i) {
        // With one view type, every row is type 0.
        return 0;
    }

    /**
     * With a single type, any recycled row view can be used for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Shows the empty image, cancels any earlier request for the view, then starts a Picasso load
     * when imageUrl is not empty. Spaces are encoded first, so "a b.png" becomes "a%20b.png". A
     * null or empty URL, or one that fails URI parsing, leaves the empty image in place.
     */
    public void loadImageUrl(String imageUrl, final ImageView imageView, final RelativeLayout placeholderLayout) {
        Target cpqdTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                placeholderLayout.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                placeholderLayout.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.empty_photo);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                imageView.setVisibility(View.INVISIBLE);
                placeholderLayout.setVisibility(View.VISIBLE);
            }
        };

        // Without this reset the previous item's bitmap would stay visible while the new one
        // loads, or for good if no URL is given.
        imageView.setImageResource(R.drawable.empty_photo);
        // A load still pending for this view's previous item must not land on it
        Picasso.with(mContext).cancelRequest(imageView);
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                // The URI object only checks the syntax; its string form is what Picasso loads.
                URI uri = new URI(imageUrl.replace(" ", "%20"));
                // Groups the request under mContext as its Picasso tag and writes the result
                // straight into the image view.
                Picasso.with(mContext).load(uri.toString()).tag(mContext).into(imageView);
            } catch (URISyntaxException e) {
                // A malformed address only prints the stack trace; the row keeps the empty image.
                e.printStackTrace();
            }
        }
    }
}
