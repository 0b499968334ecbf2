/*
 * The presenter's hooks: a loading indicator and the board view it joins into.
 */
package com.draveno.detail.live.whitebroad;

import com.herewhite.sdk.WhiteboardView;

public interface IWhiteBoardView {
    void showProgress(boolean show);

    WhiteboardView getWhiteBoardView();
}
