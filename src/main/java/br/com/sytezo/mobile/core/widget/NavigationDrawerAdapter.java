/*
 * Supplies the rows of a navigation drawer list from a list of items that each wrap an Operation.
 * Each row shows the operation's label and an icon loaded from its URL with Picasso. Every row
 * reports as disabled, so ListView does not handle taps itself. Instead, each row's click listener
 * logs an analytics event and forwards the tap as an item click on its parent ListView. Observers
 * are kept in this adapter's own DataSetObservable, so the owner must call notifyDataSetChanged
 * after changing the list.
 */
package br.com.sytezo.mobile.core.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class NavigationDrawerAdapter implements android.widget.ListAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = NavigationDrawerAdapter.class.getSimpleName();

    private final LayoutInflater layoutInflater;
    /**
     * The caller's list, stored by reference; changes to it show only after notifyDataSetChanged.
     */
    private final List<SemanticElementItem<?>> navigationList;
    private final DataSetObservable dataSetObservable;
    /**
     * Must be a MobileActivity, because the click listener casts it to read the screen name.
     */
    private Context mContext;

    public NavigationDrawerAdapter(Context context, LayoutInflater layoutInflater, List<SemanticElementItem<?>> seaList) {
        this.layoutInflater = layoutInflater;
        this.navigationList = seaList;
        this.dataSetObservable = new DataSetObservable();
        mContext = context;
    }

    public void notifyDataSetChanged(){
        dataSetObservable.notifyChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any item whose object is not exactly Operation, subclasses included, makes this throw.
        final SemanticElementItem<?> sea = (SemanticElementItem<?>) getItem(position);
        if (sea.getSemanticObject().getClass() != Operation.class) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "invalid navigation bar option object %1$s", sea.getSemanticObject().getClass().getSimpleName()));
        }
        // False for every valid row; taps are routed instead by the row click listener set in
        // getView.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.registerObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.unregisterObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
        return navigationList.size();
    }

    @Override
    public Object getItem(int i) {
        return navigationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, which matches the id passed to performItemClick.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SemanticElementItem<?> sea = (SemanticElementItem<?>) getItem(position);

        if (sea.getSemanticObject().getClass() != Operation.class) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "invalid navigation bar option object %1$s", sea.getSemanticObject().getClass().getSimpleName()));
        }

        final View view;

        // A recycled view is reused only if its root id is the operation row's. Otherwise a new
        // row is inflated and its holder is attached as the tag.
        if (convertView == null || convertView.getId() != R.id.navigationDrawerOperationLinearLayout) {
            view = layoutInflater.inflate(R.layout.navigation_drawer_operation, parent, false);

            NavigationDrawerItemHolder navigationDrawerItemHolder = new NavigationDrawerItemHolder();
            navigationDrawerItemHolder.operationIconImageView = view.findViewById(R.id.operation_icon);
            navigationDrawerItemHolder.operationLabelTextView = view.findViewById(R.id.operation_label);
            view.setTag(navigationDrawerItemHolder);
        } else {
            view = convertView;
        }

        final NavigationDrawerItemHolder holder = (NavigationDrawerItemHolder) view.getTag();

        holder.operationLabelTextView.setText(((Operation) sea.getSemanticObject()).getD());
        final String imageUrl = ((Operation) sea.getSemanticObject()).getIcon();
        // The placeholder shows until the image loads.
        Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.empty_image).into(holder.operationIconImageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event carries the operation's N and the activity's current screen.
                AnalyticsService.registerClickEvent(mContext, ((Operation) sea.getSemanticObject()).getN(), ((MobileActivity) mContext).getScreenString());
                // The row's parent must be the ListView. performItemClick passes position as both
                // position and id, so the list's OnItemClickListener receives the tap.
                ListView menuDrawer = (ListView) view.getParent();
                menuDrawer.performItemClick(view, position, position);
            }
        });

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // ListView does not keep rows of the ignored view type for recycling.
        return ListAdapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type, as every row uses the same layout.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    private static class NavigationDrawerItemHolder {
        ImageView operationIconImageView;
        TextView operationLabelTextView;
    }
}
