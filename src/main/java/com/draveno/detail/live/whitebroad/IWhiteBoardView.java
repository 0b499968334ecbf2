package com.draveno.detail.live.whitebroad;

import com.herewhite.sdk.WhiteboardView;

/**
 * 白板页面：LiveWhiteBoardPresenter 通过它拿到白板 View 并显示加载进度。
 */
public interface IWhiteBoardView {
    void showProgress(boolean b);

    WhiteboardView getWhiteBoardView();
}
