/*
 * Plain holder for one store category's fields, with getters and setters and no logic.
 * StickerDownloadTask sets stickerDirPath and downloadTime after it unpacks the category's zip.
 */
package com.nordetix.sticker.bean;

/**
 * One sticker (or background) category of the store: its server data, and where and when its zip
 * was unpacked on this device.
 */
public class StickerCate {
    /**
     * The id keys the category in StoreActivity's downloading set, StickersActivity's selection
     * and StoreCateAdapter's item ids. Together with type, it also names the zip and the folder.
     */
    private int id;
    /**
     * Compared with StoreType values, as in StickersActivity's filter on TYPE_STICKER.
     */
    private int type;
    private String name;
    private String previewUrl;
    private String downloadUrl;
    /**
     * Hex MD5 expected for the zip, compared case-insensitively with the downloaded file's digest.
     */
    private String md5;
    private String price;
    private long size;
    private boolean shown;
    private boolean looked;
    /**
     * Set to files/stickers/<type>/<id> once the zip is unpacked.
     */
    private String stickerDirPath;
    /**
     * Milliseconds since the epoch at unpacking; StickersActivity orders its tabs by this, newest
     * first.
     */
    private long downloadTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isLooked() {
        return looked;
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    public String getStickerDirPath() {
        return stickerDirPath;
    }

    public void setStickerDirPath(String stickerDirPath) {
        this.stickerDirPath = stickerDirPath;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
