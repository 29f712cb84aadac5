/*
 * Builds an AlertDialog that lists semantic child items through a ChoiceAdapter, with an optional
 * custom title taken from the element's description. The dialog passes itself to the adapter as
 * the click listener, so a tap on a row reaches onClick, which hands the row's Element to the
 * callback and closes the dialog. The two constructors build the same dialog; the second also puts
 * the list in multiple choice mode.
 */
package br.com.sytezo.mobile.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.LayoutElementUtil;
import br.com.sytezo.mobile.core.widget.AlertDialogCallback;
import br.com.sytezo.mobile.core.widget.ChoiceAdapter;

import java.util.List;

public class ChoiceDialog extends AlertDialog implements View.OnClickListener{

	private MElement mMElement;
	private List<SemanticElementItem<?>> mChildren;
	private Element mElement;
	private Context mContext;
	private AlertDialogCallback<Element> callback;

	/**
	 * The chosen item is sent through callback in onClick, not stored here.
	 */
	private int selected;
	Layout layout;

	public ChoiceDialog(Context context, MElement mElement, List<SemanticElementItem<?>> elementItems, Element element, AlertDialogCallback<Element> callback) {
		super(context);
		this.mMElement = mElement;
		this.mChildren = elementItems;
		this.mElement = element;
		mContext = context;
		this.callback = callback;

		// A title is shown only when the description is present and is not "-"; otherwise the
		// dialog has no title.
		if (this.mElement.getD() != null && !this.mElement.getD().equals("-")) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.semantic_element_text, null);
			TextView titleView = (TextView) view.findViewById(R.id.semanticElementTextTextViewValue);

			titleView.setText(this.mElement.getD());
			// Default styling comes first, so a label layout applied below can override size and
			// color.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getInteger(R.integer.medium_text_size_default));
			titleView.setTextColor(mContext.getResources().getColor(android.R.color.black));
			
			// When the model element names a label layout, it is looked up by id and applied to
			// the title view.
			if (mMElement.getLd() != null) {
				Layout labelLayout = SemanticManager.getLayoutWithId(mMElement.getLd());
				LayoutElementUtil.applyTextLayout(mContext, titleView, mElement.getD(), labelLayout);
			}
			setCustomTitle(view);
		}

		ListAdapter  adapter;
		// The dialog itself is the adapter's click listener, which is how row taps reach onClick.
		adapter = new ChoiceAdapter(mContext, mChildren, this);

		ListView list = new ListView(mContext);
		list.setAdapter(adapter);

		setView(list);
	}

	public ChoiceDialog(Context context, MElement mElement, List<SemanticElementItem<?>> elementItems, Element element,
			AlertDialogCallback<Element> callback, int choiceMode) {
		super(context);
		this.mMElement = mElement;
		this.mChildren = elementItems;
		this.mElement = element;
		mContext = context;
		this.callback = callback;

		if (this.mElement.getD() != null && !this.mElement.getD().equals("-")) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.semantic_element_text, null);
			TextView titleView = (TextView) view.findViewById(R.id.semanticElementTextTextViewValue);

			titleView.setText(this.mElement.getD());
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getInteger(R.integer.medium_text_size_default));
			titleView.setTextColor(mContext.getResources().getColor(android.R.color.black));
			
			if (mMElement.getLd() != null) {
				Layout labelLayout = SemanticManager.getLayoutWithId(mMElement.getLd());
				LayoutElementUtil.applyTextLayout(mContext, titleView, mElement.getD(), labelLayout);
			}
			setCustomTitle(view);
		}

		ListAdapter  adapter;
		adapter = new ChoiceAdapter(mContext, mChildren, this);

		ListView list = new ListView(mContext);
		// Multiple choice mode only changes the list's checked state; each tap still calls
		// onClick, which dismisses the dialog right away.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(adapter);

		setView(list);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Element, or the cast throws ClassCastException.
		Log.d("ChoiceDialog", "Chosen: " + ((Element) v.getTag()).getV());
		callback.alertDialogCallback((Element) v.getTag());
		// Dismisses after the callback returns, so each tap delivers exactly one choice.
		dismiss();
	}

}
