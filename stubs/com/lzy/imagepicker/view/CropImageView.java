// Stand-in for com.lzy.imagepicker.view.CropImageView (ImagePicker 0.x, unserved library): only the crop
// frame Style the app passes to ImagePicker.setStyle.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
