/*
 * Describes one image, with its original and thumb strings plus two sizes, and moves it through
 * Parcels. The strings go first, then original_size and then thumb_size, each written by
 * DynamicImageSize's own code. The Parcel constructor reads them in the same order.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicImage implements Parcelable {

    public String is_ani="";
    public String original="";
    public String thumb="";
    /**
     * Both sizes start as zeroed objects, so a new image never has a null size.
     */
    public DynamicImageSize original_size =new DynamicImageSize();
    public DynamicImageSize thumb_size =new DynamicImageSize();

    /**
     * The reading order must match writeToParcel; the two sizes are told apart only by their
     * position.
     */
    protected DynamicImage(Parcel in) {
        this.is_ani = in.readString();
        this.original = in.readString();
        this.thumb = in.readString();
        this.original_size = in.readParcelable(DynamicImageSize.class.getClassLoader());
        this.thumb_size = in.readParcelable(DynamicImageSize.class.getClassLoader());
    }

    public DynamicImage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.is_ani);
        dest.writeString(this.original);
        dest.writeString(this.thumb);
        dest.writeParcelable(this.original_size, flags);
        dest.writeParcelable(this.thumb_size, flags);
    }

    public static final Creator<DynamicImage> CREATOR = new Creator<DynamicImage>() {
        @Override
        public DynamicImage createFromParcel(Parcel source) {
            return new DynamicImage(source);
        }

        @Override
        public DynamicImage[] newArray(int size) {
            return new DynamicImage[size];
        }
    };
}
