// Stand-in for the whiteboard SDK's view: a plain WebView.
package com.herewhite.sdk;

import android.content.Context;
import android.webkit.WebView;

public class WhiteboardView extends WebView {
    public WhiteboardView(Context context) {
        super(context);
    }
}
