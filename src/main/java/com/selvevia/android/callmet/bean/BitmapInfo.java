/*
 * Describes one image entry by its paths, title, selection state, sort order and an optional
 * in-memory Bitmap.
 */
package com.selvevia.android.callmet.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapInfo implements Serializable {
    private String imagePath; //图片本地路径
    private String title; //图片标题
    /**
     * tag takes any Object, but serializing this instance throws NotSerializableException if the
     * tag is not Serializable.
     */
    private Object tag;
    private String zoomPath; //压缩后的路径
    /**
     * Starts at -1 until setPosition is called.
     */
    private int position = -1; //列表图片id  不是adapter的position
    private boolean isSelect;
    private int sortIndex;
    /**
     * transient keeps the Bitmap out of serialization, since Bitmap is not Serializable. After
     * deserialization this field is null until it is set again.
     */
    private transient Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getZoomPath() {
        return zoomPath;
    }

    public void setZoomPath(String zoomPath) {
        this.zoomPath = zoomPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter is setSelect and the getter is isSelect, so the property name is select.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
