package com.ns.module.common.bean.xin;

import java.util.List;

/**
 * Holds a list of image strings with an integer interval, integer matrix height and width, and
 * float sub-image height and width, each behind a plain getter and setter.
 */
public class SpriteBean {
    /**
     * Null until set, unlike the numeric fields.
     */
    private List<String> images;
    /**
     * Primitive, so an unset interval or matrix size reads as 0, and a real 0 cannot be told apart
     * from a missing value.
     */
    private int interval;
    private int matrixHeight;
    private int matrixWidth;
    /**
     * Floats, unlike the int matrix sizes, so fractional sub-image sizes are kept.
     */
    private float subImageHeight;
    private float subImageWidth;

    public List<String> getImages() {
        return this.images;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getMatrixHeight() {
        return this.matrixHeight;
    }

    public int getMatrixWidth() {
        return this.matrixWidth;
    }

    public float getSubImageHeight() {
        return this.subImageHeight;
    }

    public float getSubImageWidth() {
        return this.subImageWidth;
    }

    public void setImages(List<String> list) {
        this.images = list;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMatrixHeight(int matrixHeight) {
        this.matrixHeight = matrixHeight;
    }

    public void setMatrixWidth(int matrixWidth) {
        this.matrixWidth = matrixWidth;
    }

    public void setSubImageHeight(float subImageHeight) {
        this.subImageHeight = subImageHeight;
    }

    public void setSubImageWidth(float subImageWidth) {
        this.subImageWidth = subImageWidth;
    }
}
