/*
 * Plain data holder for a sprite: a list of image strings, an int interval, int matrix width and
 * height, and float sub-image width and height, with getters and setters that store values
 * unchecked.
 */
package com.bralalix.newstudios.bean.xin;

import java.util.List;

public class SpriteBean {

    /**
     * Stays null until setImages is called, and getImages returns the stored reference itself.
     */
    private List<String> images;
    /**
     * Primitive fields start at 0, so a reader cannot tell an unset value from an explicit zero.
     */
    private int interval;
    private int matrixHeight;
    private int matrixWidth;
    private float subImageHeight;
    private float subImageWidth;

    public List<String> getImages() {
        return images;
    }

    public int getInterval() {
        return interval;
    }

    public int getMatrixHeight() {
        return matrixHeight;
    }

    public int getMatrixWidth() {
        return matrixWidth;
    }

    public float getSubImageHeight() {
        return subImageHeight;
    }

    public float getSubImageWidth() {
        return subImageWidth;
    }

    public void setImages(List<String> images) {
        this.images = images;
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
