/*
 * Plain data holder for server configuration: the latest version, its update description and the
 * APK download URL. CommonAppConfig keeps the current instance in memory through setConfig and
 * getConfig, and every field is null until its setter runs.
 */
package com.draveno.common.bean;

/**
 * 服务器配置 (Home.GetConfig)
 */
public class ConfigBean {
    private String version;
    private String updateDes;
    private String downloadApkUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }
}
