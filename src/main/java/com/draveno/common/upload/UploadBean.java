/*
 * Pairs a local file with the remote name that the upload code in this package sets after
 * uploading it; code outside the package can only read the name.
 */
package com.draveno.common.upload;

import java.io.File;

public class UploadBean {
    private final File mOriginFile;
    //上传后的文件地址
    private String mRemoteFileName;

    public UploadBean(File originFile) {
        mOriginFile = originFile;
    }

    File getOriginFile() {
        return mOriginFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}
