/*
 * Carries one level record between JSON and code: Gson matches each annotated key to its field,
 * and the getters and setters read and write those fields unchanged. Implementing Serializable
 * lets the whole record be written out and read back with Java serialization.
 */
package com.balysv.loop.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Semi-POJO class defining structure of level data.
 */
public class GlobalLevelModel implements Serializable {

    @SerializedName("levelId")
    int levelId;

    @SerializedName("levelData")
    String levelData;

    @SerializedName("levelMode")
    int levelMode;

    /**
     * isLiked and visibility are held as ints, so Gson expects numbers for these keys in the JSON.
     */
    @SerializedName("isLiked")
    int isLiked;

    @SerializedName("visibility")
    int visibility;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelData() {
        return levelData;
    }

    public void setLevelData(String levelData) {
        this.levelData = levelData;
    }

    public int getLevelMode() {
        return levelMode;
    }

    public void setLevelMode(int levelMode) {
        this.levelMode = levelMode;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
