/*
 * Upload contract: implementations upload each bean and report through the callback.
 */
package com.draveno.common.upload;

import java.util.List;

public interface UploadStrategy {
    void upload(List<UploadBean> list, boolean compress, UploadCallback callback);
}
