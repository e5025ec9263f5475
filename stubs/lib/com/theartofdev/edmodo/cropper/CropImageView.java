// Stand-in for the Android Image Cropper library (not served by any registry here): only the guideline setting callers name.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
