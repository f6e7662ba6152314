/*
 * Holds the version as text, so comparing it with the installed versionCode requires the caller to
 * parse it; both fields are null until set.
 */
package com.gallevex.beans;

/**
 * 最新版本：版本号（versionCode 的文字）与下载地址
 */
public class CheckUpdateBean {

    private String version;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
