/*
 * Holds a width and a height and writes them to a Parcel as two ints, width first; the Parcel
 * constructor reads them back in that order.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicImageSize implements Parcelable {
    /**
     * Both default to zero when not set; for example, a new DynamicImage's sizes read 0 by 0.
     */
    public int width;
    public int height;

    public DynamicImageSize() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected DynamicImageSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<DynamicImageSize> CREATOR = new Creator<DynamicImageSize>() {
        @Override
        public DynamicImageSize createFromParcel(Parcel source) {
            return new DynamicImageSize(source);
        }

        @Override
        public DynamicImageSize[] newArray(int size) {
            return new DynamicImageSize[size];
        }
    };
}
