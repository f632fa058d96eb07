/*
 * Static helpers measure a TextView's text and style substrings of it. Width is the paint-measured
 * text width plus horizontal padding. Height and line count come from the view's current Layout,
 * or, when it has none yet, from a StaticLayout built at a caller-given width with the view's
 * paint, line spacing and font padding. The span helpers set the text as SPANNABLE and put one
 * color, bold or absolute-size span over the first match of a substring. Passing back the returned
 * Spannable stacks several styles on the same text.
 */
package com.gardenor.util.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextViewUtil {

    //-- Constructor(s) -----------------------------------
    private TextViewUtil() {
    }

    // ----------------------------------------------------
    // Public static methods
    // ----------------------------------------------------
    /**
     * Get text width of input TextView includes padding.
     * @param textView The input TextView
     * @return The text width.
     */
    public static int measureTextWidth(TextView textView) {
        // A null view or null text measures as 0.
        if (textView == null || textView.getText() == null) return 0;
        // Measures the whole text with the view's paint and truncates the float before adding
        // padding, e.g. 120.7 px of text with 8 px left and right padding gives 120 + 16 = 136.
        return (int) (textView.getPaint().measureText(textView.getText(), 0, textView.length()))
                + (textView.getPaddingLeft() + textView.getPaddingRight());
    }

    /**
     * Get text height of input TextView.
     * @param textView The input TextView
     * @param width alternative width for compute template
     * @return The text height
     */
    public static int measureTextHeight(TextView textView, int width) {
        int result = 0;
        if (textView != null && textView.getText() != null) {
            // An existing layout already reflects the view's real width, so the width argument is
            // used only when no layout exists yet.
            Layout layout = textView.getLayout();
            if (layout == null) {
                // For empty text the dummy layout is null and the height stays 0.
                layout = createDummyLayout(textView, width);
            }
            if (layout != null) {
                result = layout.getHeight();
            }
        }
        return result;
    }

    /**
     * Get line count of given text.
     * @param textView The input TextView.
     * @param maxWidth The maximum width of textView to compute number of line
     * @return The number of line
     */
    public static int countLines(TextView textView, int maxWidth) {
        int result = 0;
        if (textView != null) {
            // As in measureTextHeight, maxWidth matters only when the view has no layout; empty
            // text with no layout yields 0 lines.
            Layout layout = textView.getLayout();
            if (layout == null) {
                layout = createDummyLayout(textView, maxWidth);
            }
            if (layout != null) {
                result = layout.getLineCount();
            }
        }
        return result;
    }

    // ----------------------------------------------------
    // Private static methods
    // ----------------------------------------------------
    /**
     * Create dummy layout for measure text.
     * @param textView Text View for measure text.
     * @param maxWidth Maximum width of text view for create dummy layout
     * @return Dummy layout.
     */
    private static Layout createDummyLayout(TextView textView, int maxWidth) {
        Layout result = null;
        // isEmpty covers both null and zero-length text, so empty text returns null rather than a
        // one-line layout.
        if (textView != null && !TextUtils.isEmpty(textView.getText())) {
            // getTextAlignment exists only from API 17, so older devices always wrap with
            // ALIGN_NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = createDummyLayoutJBMR1(textView, maxWidth);
            } else {
                result = createDummyLayoutBase(textView, maxWidth, Layout.Alignment.ALIGN_NORMAL);
            }
        }
        return result;
    }

    private static Layout createDummyLayoutBase(TextView textView, int maxWidth, Layout.Alignment alignment) {
        float lineSpacingMultiplier = textView.getLineSpacingMultiplier();
        float lineSpacingExtra = textView.getLineSpacingExtra();
        boolean includePadding = textView.getIncludeFontPadding();
        // Wrapping the text at maxWidth with the view's own paint, spacing and padding settings
        // makes the line breaks, and hence height and line count, match what the view would draw
        // at that width.
        return new StaticLayout(textView.getText(), textView.getPaint(), maxWidth, alignment, lineSpacingMultiplier, lineSpacingExtra, includePadding);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Layout createDummyLayoutJBMR1(TextView textView, int maxWidth) {
        Layout.Alignment alignment = getLayoutAlignment(textView);
        return createDummyLayoutBase(textView, maxWidth, alignment);
    }

    @SuppressLint("RtlHardcoded")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Layout.Alignment getLayoutAlignment(TextView textView) {
        if (textView == null) return null;
        Layout.Alignment result = Layout.Alignment.ALIGN_NORMAL;
        int textAlignment = textView.getTextAlignment();
        switch (textAlignment) {
            case View.TEXT_ALIGNMENT_GRAVITY:
                // Retrieve from gravity
                int gravity = textView.getGravity();
                // The mask keeps only the horizontal bits, e.g. Gravity.CENTER (0x11) masks to
                // CENTER_HORIZONTAL (0x01) and maps to ALIGN_CENTER; left, start and unset gravity
                // fall to the default.
                switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.END:
                    case Gravity.RIGHT:
                        result = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        result = Layout.Alignment.ALIGN_CENTER;
                        break;
                    default:
                        result = Layout.Alignment.ALIGN_NORMAL;
                        break;
                }
                break;
            // End alignments map to ALIGN_OPPOSITE and start alignments to ALIGN_NORMAL; any other
            // value falls back to ALIGN_NORMAL.
            case TextView.TEXT_ALIGNMENT_TEXT_END:
            case TextView.TEXT_ALIGNMENT_VIEW_END:
                result = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case TextView.TEXT_ALIGNMENT_CENTER:
                result = Layout.Alignment.ALIGN_CENTER;
                break;
            case TextView.TEXT_ALIGNMENT_TEXT_START:
            case TextView.TEXT_ALIGNMENT_VIEW_START:
                result = Layout.Alignment.ALIGN_NORMAL;
                break;
            default:
                result = Layout.Alignment.ALIGN_NORMAL;
                break;
        }
        return result;
    }

    public static Spannable setTextColor(TextView textView, String text, String index, int color) {
        // Setting the text with BufferType.SPANNABLE makes getText return a Spannable, which the
        // cast on the next line needs; any spans on the previous text are replaced.
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable span = (Spannable) textView.getText();
        // Only the first occurrence is styled, e.g. text "Total: 5 items" with index "5" puts the
        // span on offsets 7 to 8.
        int i1 = text.indexOf(index);
        // EXCLUSIVE_EXCLUSIVE keeps characters later inserted at either edge of the range
        // unstyled.
        span.setSpan(new ForegroundColorSpan(color), i1, i1 + index.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable setTextBold(TextView textView, String text, String index){
        // A null span makes the full overload set the text anew.
        return  setTextBold(textView, null, text, index);
    }

    public static Spannable setTextBold(TextView textView,
                                        Spannable span,
                                        String text,
                                        String index){
        // When a span is passed in, the view is left untouched and text serves only to compute
        // offsets, so it must equal the span's content.
        if (span == null) {
            textView.setText(text, TextView.BufferType.SPANNABLE);
            span = (Spannable) textView.getText();
        }
        int i1 = text.indexOf(index);
        span.setSpan(new StyleSpan(Typeface.BOLD), i1, i1 + index.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setTextSize(TextView textView, String text, String index, int size){
        // The returned span is discarded, so this overload cannot be chained with further styles.
        setTextSize(textView, null, text, index, size);
    }

    public static Spannable setTextSize(TextView textView,
                                        Spannable span,
                                        String text,
                                        String index,
                                        int size) {
        int i1 = text.indexOf(index);
        if (span == null) {
            textView.setText(text, TextView.BufferType.SPANNABLE);
            span = (Spannable) textView.getText();
        }
        // Passing false makes size a pixel value rather than density-independent pixels.
        span.setSpan(new AbsoluteSizeSpan(size, false), i1, i1 + index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
