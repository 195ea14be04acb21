/*
 * Holds one list entry: a display name, a drawable resource id and an activity class, with -1 as
 * the id meaning no image.
 */
package com.obrofen.vutvremote.control;

import java.util.function.Function;

public class AyyanDType{

    private String mName;
    private static final int No_Image_Provided = -1;
    private int mImageId;
    private Class mClass;
    private Function mfunction;

    public AyyanDType(String name, int imageId, Class cls) {
        mName=name;
        mImageId=imageId;
        mClass=cls;
    }

    public boolean hasImage() {
        // Any id other than -1 counts as an image, including 0.
        return mImageId != No_Image_Provided;
    }

    public Class getActivityClass() {
        return mClass;
    }
    public String getName() {
        return mName;
    }
    public int getImageResourceId() {
        return mImageId;
    }
}
