/*
 * Feeds an autocomplete list with options fetched from the server as the user types. The filter,
 * on its worker thread, writes the typed text into the bound element's V, builds a DoAction for
 * the MElement's operation, serializes it, runs it through DoActionAsyncTask and blocks for the
 * response string, which is parsed into Elements. publishResults then swaps resultList on the UI
 * thread, and getView shows each Element's V. The context must be a MobileActivity, since it is
 * cast to one when the DoAction is built.
 */
package br.com.sytezo.mobile.core.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.DoAction;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.connection.DoActionAsyncTask;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticValidationException;
import br.com.sytezo.mobile.core.semantic.Serializer;
import br.com.sytezo.mobile.core.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutocompleteAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = AutocompleteAdapter.class.getSimpleName();

    private Context mContext;
    private SemanticElementItem mSemanticElementItem;
    /**
     * Starts empty and is replaced whole by each non-empty filter result; an empty result leaves
     * the previous list in place.
     */
    private List<Element> resultList = new ArrayList<Element>();

    public AutocompleteAdapter(Context context, SemanticElementItem semanticElementItem) {
        mContext = context;
        mSemanticElementItem = semanticElementItem;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Element getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the list passes a recycled view; only the text is reset on each
        // bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.semantic_element_autocomplete_item, parent, false);
        }

        Element e = getItem(position);
        ((TextView) convertView).setText(e.getV());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // With no connection or an empty constraint the results stay at count 0 with null
                // values, which publishResults treats as no match.
                if (Utils.hasInternetConnection(mContext) &&
                        !TextUtils.isEmpty(constraint)) {
                    // performFiltering runs on the Filter's worker thread, so the blocking network
                    // call inside does not stall the UI thread.
                    List<Element> autocompleteContentList = findAutocompleteContent(mContext, constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = autocompleteContentList;
                    filterResults.count = autocompleteContentList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    resultList = (List<Element>) results.values;
                    notifyDataSetChanged();
                } else {
                    // resultList is not cleared here; the invalidation notice goes out with the
                    // old list still held.
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private List<Element> findAutocompleteContent(final Context context, String userInputText) {
        List<Element> result = new ArrayList<>();
        DoAction doActionJaxb = null;
        // The typed text is stored in the element's V before the DoAction is built from this item,
        // and it stays there afterwards.
        mSemanticElementItem.getElement().setV(userInputText);
        Operation operation = SemanticManager.getOperationWithOperation(((MElement)mSemanticElementItem.getSemanticObject()).getOp());
        try {
            doActionJaxb = SemanticManager.createDoActionForOperation((MobileActivity) context, operation, mSemanticElementItem);
        } catch (SemanticValidationException e) {
            Log.e(TAG, "Semantic validation exception.", e);
        }

        if (doActionJaxb != null) {
            JSONObject doActionJson = null;
            try {
                doActionJson = Serializer.serializeDoAction(doActionJaxb);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            // The callback does nothing because the response is read synchronously through get()
            // below.
            DoActionAsyncTask doActionAsyncTask = new DoActionAsyncTask(context,
                    doActionJson, new DoActionAsyncTask.DoActionCallback() {
                @Override
                public void onDoActionResponse(String response) {
                    // Do nothing here
                }
            });
            try {
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing on the serial default; get() waits for its result.
                String response = doActionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
                result = parseDoActionResponse(response);
            } catch (InterruptedException | ExecutionException e) {
                Log.e("Error while trying to fetch the autocomplete options", e);
            }
        }
        return result;
    }

    /**
     * Expects {"out":{"part":[{"e":[...]}]}} and reads only the first part; each entry of e
     * becomes an Element with n, v and k copied when present. For
     * {"out":{"part":[{"e":[{"v":"a","k":"1"}]}]}} the result is one Element with V "a", K "1" and
     * N unset.
     */
    private List<Element> parseDoActionResponse(String response) {
        List<Element> result = new ArrayList<>();
        // A null or empty response, or any missing level of that shape, yields an empty list.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseJson = new JSONObject(response);
                if (responseJson.has("out") && responseJson.getJSONObject("out").has("part")) {
                    JSONArray partList = responseJson.getJSONObject("out").getJSONArray("part");
                    if (partList.length() > 0) {
                        JSONObject part = (JSONObject) partList.get(0);
                        if (part.has("e")) {
                            JSONArray optionsJsonArray = part.getJSONArray("e");
                            JSONObject elementJson;
                            for (int i = 0; i < optionsJsonArray.length(); i++) {
                                elementJson = optionsJsonArray.getJSONObject(i);
                                Element element = new Element();
                                if (elementJson.has("n")) {
                                    element.setN(elementJson.getString("n"));
                                }
                                if (elementJson.has("v")) {
                                    element.setV(elementJson.getString("v"));
                                }
                                if (elementJson.has("k")) {
                                    element.setK(elementJson.getString("k"));
                                }
                                result.add(element);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("Exception while parsing the autocomplete response", e);
            }
        }
        return result;
    }
}
