// Stand-in for the Outbrain SDK's OBTextView (vendor-hosted, not served here).
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose visibility the SDK tracks; the stand-in tracks nothing.
 */
public class OBTextView extends TextView {

    public OBTextView(Context context) {
        super(context);
    }

    public OBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
