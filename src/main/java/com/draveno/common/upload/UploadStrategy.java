package com.draveno.common.upload;

import java.util.List;

public interface UploadStrategy {
    /**
     * @param compress 是否压缩图片 (语音等文件不压缩)
     */
    void upload(List<UploadBean> list, boolean compress, UploadCallback callback);
}
