/*
 * Per-task record: the ids and paths are fixed at construction, and the sizes are updated by
 * DownLoadManager while the download runs.
 */
package com.data.datasdk.util.download.dbcontrol.bean;

/**
 * 一个下载任务的信息
 */
public class SQLDownLoadInfo {
    private String taskID;
    private String url;
    private String fileName;
    private String filePath;
    /**
     * -1 when the server gives no length; 0 until the response arrives.
     */
    private long fileSize;
    /**
     * Bytes written so far; reset to 0 at each start and raised after every read.
     */
    private long downloadSize;

    public SQLDownLoadInfo(String taskID, String url, String fileName, String filePath) {
        this.taskID = taskID;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Includes every field, for log lines.
     */
    @Override
    public String toString() {
        return "SQLDownLoadInfo{taskID=" + taskID + ", url=" + url + ", fileName=" + fileName
                + ", filePath=" + filePath + ", fileSize=" + fileSize
                + ", downloadSize=" + downloadSize + "}";
    }
}
