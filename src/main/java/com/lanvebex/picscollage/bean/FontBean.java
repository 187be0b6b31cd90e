/*
 * Holds one font's record as the font table stores it and as the font pages show it, and fills its
 * server fields from a font server entry. Identity is the id alone: equals and hashCode read only
 * id. So a bean built from the server and one read from the database count as the same font in
 * sets, maps and list removals whenever their ids match, whatever their other fields hold.
 */
package com.lanvebex.picscollage.bean;

import com.nordetix.nocrop.protocol.buffer.NoCropInfo;

/**
 * One font: a bundled or downloaded file in the font folder, or a font offered by the font server.
 * Status 0 is shown, 1 is hidden. Two beans are the same font when their ids match.
 */
public class FontBean {
    /**
     * Also the _id key of the font table, where a new save under the same id replaces the stored
     * row.
     */
    private int id;
    private String name;
    private String displayName;
    private String filePath;
    private String url;
    private boolean watermarkFont;
    private boolean textFont;
    private boolean download;
    /**
     * Milliseconds since the epoch when set from System.currentTimeMillis; stored font lists are
     * sorted on it, oldest first.
     */
    private long downloadTime;
    private int size;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isWatermarkFont() {
        return watermarkFont;
    }

    public void setWatermarkFont(boolean watermarkFont) {
        this.watermarkFont = watermarkFont;
    }

    public boolean isTextFont() {
        return textFont;
    }

    public void setTextFont(boolean textFont) {
        this.textFont = textFont;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Copies the fields of a font that the font server offers. */
    public void setFontBean(NoCropInfo.Font font) {
        // Only these five fields are copied; path, flags, download time and status keep what the
        // bean already held, so a stored bean keeps its local state.
        id = font.getId();
        name = font.getName();
        displayName = font.getDisplayName();
        url = font.getUrl();
        size = font.getSize();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontBean && ((FontBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
