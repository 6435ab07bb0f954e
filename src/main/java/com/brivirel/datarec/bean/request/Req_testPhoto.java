/*
 * Stores a file String, a ratios String and ten int values as a plain mutable bean. Unlike the
 * chained request classes, its setters return void, so calls cannot be chained. It has no toString
 * override, so printing it gives the default Object text of class name and hash code.
 */
package com.brivirel.datarec.bean.request;

public class Req_testPhoto {
    private String file;
    /**
     * Each int field starts at 0, so a setting that is never assigned reads as 0 and can't be told
     * apart from an explicit 0.
     */
    private int width_px;
    private int height_px;
    private int fair_level;
    private int facepose;
    private int eyegaze;
    private int eyeskew;
    private int shoulderskew;
    private int darkillum;
    private int unbalanceillum;
    private int bfsimilarity;
    /**
     * ratios is kept as free text, and nothing here parses or checks its format.
     */
    private String ratios;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getWidth_px() {
        return width_px;
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }

    public int getHeight_px() {
        return height_px;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public int getFair_level() {
        return fair_level;
    }

    public void setFair_level(int fair_level) {
        this.fair_level = fair_level;
    }

    public int getFacepose() {
        return facepose;
    }

    public void setFacepose(int facepose) {
        this.facepose = facepose;
    }

    public int getEyegaze() {
        return eyegaze;
    }

    public void setEyegaze(int eyegaze) {
        this.eyegaze = eyegaze;
    }

    public int getEyeskew() {
        return eyeskew;
    }

    public void setEyeskew(int eyeskew) {
        this.eyeskew = eyeskew;
    }

    public int getShoulderskew() {
        return shoulderskew;
    }

    public void setShoulderskew(int shoulderskew) {
        this.shoulderskew = shoulderskew;
    }

    public int getDarkillum() {
        return darkillum;
    }

    public void setDarkillum(int darkillum) {
        this.darkillum = darkillum;
    }

    public int getUnbalanceillum() {
        return unbalanceillum;
    }

    public void setUnbalanceillum(int unbalanceillum) {
        this.unbalanceillum = unbalanceillum;
    }

    public int getBfsimilarity() {
        return bfsimilarity;
    }

    /**
     * Like the other int setters, this accepts any int, including negatives, with no range check.
     */
    public void setBfsimilarity(int bfsimilarity) {
        this.bfsimilarity = bfsimilarity;
    }

    public String getRatios() {
        return ratios;
    }

    public void setRatios(String ratios) {
        this.ratios = ratios;
    }
}
