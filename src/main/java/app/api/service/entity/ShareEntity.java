/*
 * Holds share text, a title, an image and a url. It writes the four strings to a Parcel in the
 * order image, content, title, url, and the Parcel constructor reads them back in that order.
 * DynamicListEntity writes it last in its own Parcel data.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity implements Parcelable {

    public String image = "";
    public String content = "";
    public String title = "";
    public String url = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Declared explicitly because the Parcel constructor removes the implicit no-argument one.
     */
    public ShareEntity() {
    }

    protected ShareEntity(Parcel in) {
        this.image = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
