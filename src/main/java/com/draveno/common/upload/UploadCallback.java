package com.draveno.common.upload;

import java.util.List;

public interface UploadCallback {
    /**
     * 主线程回调, success 时每个 UploadBean 都有 remoteFileName
     */
    void onFinish(List<UploadBean> list, boolean success);
}
