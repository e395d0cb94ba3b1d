/*
 * Gson model for one category; the name and image fields arrive as encrypted Base64 text that
 * CategoryAdapter decrypts before display.
 */
package com.cyladex.tv;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("cid")
    private int cid;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("category_image")
    private String category_image;

    public int getCid() {
        return cid;
    }
    public String getCategory_name() {
        return category_name;
    }
    public String getCategory_image() {
        return category_image;
    }

}
