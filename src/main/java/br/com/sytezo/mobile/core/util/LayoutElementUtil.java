/*
 * Applies a Layout's style fields to Android views. For text views it sets size, color, alignment,
 * bold, italic, underline, background and font. For buttons it sets background, text color, size,
 * bold and a screen-percentage width. Each field is applied only when it is set, so unset fields
 * keep whatever the view already has.
 */
package br.com.sytezo.mobile.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;

public class LayoutElementUtil {

    /**
     * Does nothing when layout is null; originalText is the original text, which is reapplied
     * only when underlining is requested.
     */
    public static void applyTextLayout(Context context, TextView tv, String originalText, Layout layout) {
        if (layout != null) {

            // Each size class maps to an integer resource read as sp; a null size leaves the
            // current text size.
            if (layout.getS() != null) {
                switch (layout.getS()) {
                    case S:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,context.getResources().getInteger(R.integer.small_text_size_default));
                        break;
                    case M:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.medium_text_size_default));
                        break;
                    case L:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.large_text_size_default));
                        break;
                }
            }

            // Colors come without '#'; a value that is not a hex color makes Color.parseColor
            // throw IllegalArgumentException.
            if (!TextUtils.isEmpty(layout.getC())) {
                tv.setTextColor(Color.parseColor("#" + layout.getC()));
            }

            if (layout.getA() != null) {
                // The view must already have non-null LinearLayout.LayoutParams, or the cast or
                // the gravity assignment fails; both the view's place in its parent and its text
                // gravity are set, and J is treated as left.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();

                switch (layout.getA()) {
                    case R:
                        layoutParams.gravity = Gravity.RIGHT;
                        tv.setGravity(Gravity.RIGHT);
                        break;
                    case C:
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case L:
                    case J:
                        layoutParams.gravity = Gravity.LEFT;
                        tv.setGravity(Gravity.LEFT);
                        break;
                }

                tv.setLayoutParams(layoutParams);
            }

            // Bold alone gives BOLD, italic alone gives ITALIC, and both give BOLD_ITALIC; each
            // call keeps the view's current typeface family.
            if (layout.isB()) {
                if (layout.isI()) {
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD_ITALIC);
                } else {
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                }
            }

            if (layout.isI()) {
                if (layout.isB()) {
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD_ITALIC);
                } else {
                    tv.setTypeface(tv.getTypeface(), Typeface.ITALIC);
                }
            }

            if (layout.isU()) {
                // The text is replaced by an underlined copy of originalText, which overwrites any
                // text set on the view beforehand.
                SpannableString ss = new SpannableString(originalText);
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                tv.setText(ss);
            }

            if (!TextUtils.isEmpty(layout.getBc())) {
                tv.setBackgroundColor(Color.parseColor("#" + layout.getBc()));
            }

            if(!TextUtils.isEmpty(layout.getF())){
                String font = layout.getF();
                // The font name is compared exactly, case included, with the font_system string
                // resource.
                String systemFont = context.getResources().getString(R.string.font_system);
                // Only the system font name is recognized; any other font value is ignored. The
                // bold and italic asked for above are kept.
                if(font.equals(systemFont)) {
                    tv.setTypeface(Typeface.DEFAULT, (layout.isB() ? Typeface.BOLD : Typeface.NORMAL) | (layout.isI() ? Typeface.ITALIC : Typeface.NORMAL));
                }
            }

        }
    }

    /**
     * Styles a button from layoutButton, which must not be null; colors are hex strings without
     * '#', parsed as in applyTextLayout.
     */
    public static void applyButtonLayout(Context context, Button button, Layout layoutButton) {
        String bc = layoutButton.getBc();
        if (!TextUtils.isEmpty(bc)) {
            button.setBackgroundColor(Color.parseColor("#" + bc));
        }

        String c = layoutButton.getC();
        if (!TextUtils.isEmpty(c)) {
            button.setTextColor(Color.parseColor("#" + c));
        }

        if (layoutButton.getS() != null) {
            switch (layoutButton.getS()) {
                case S:
                    int smallTextSize = context.getResources().getInteger(R.integer.small_text_size_default);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
                    break;
                case M:
                    int mediumTextSize = context.getResources().getInteger(R.integer.medium_text_size_default);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumTextSize);
                    break;
                case L:
                    int largeTextSize = context.getResources().getInteger(R.integer.large_text_size_default);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeTextSize);
                    break;
            }
        }

        if (layoutButton.isB()) {
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
        }

        // The width is an integer percent of the full screen width; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException, and the button must already have layout
        // params.
        if (layoutButton.getW() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((MobileActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;

            int percentageWidth = Integer.parseInt(layoutButton.getW());
            // Multiplied before dividing, so with 1080 px and 50% the button is 540 px.
            int buttonWidth = width * percentageWidth / 100;
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            layoutParams.width = buttonWidth;
            button.setLayoutParams(layoutParams);
            // Centers the text inside the resized button.
            button.setGravity(Gravity.CENTER);
        }

    }

}
