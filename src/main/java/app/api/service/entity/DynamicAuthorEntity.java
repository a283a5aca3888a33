/*
 * Holds the author of a post or comment and carries it through Android Parcels as eight strings.
 * The Parcel constructor reads them in exactly the order writeToParcel writes them.
 * CommentsEntity, ChildCommentsEntity and DynamicListEntity each embed an instance.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicAuthorEntity implements Parcelable {
    public String avatar="";
    public String bio="";
    public String id="";
    public String nickname="";
    public String pet_id="";
    public String user_id="";
    public String username="";
    public String type="";
    /**
     * Declared because the Parcel constructor removes the implicit no-argument one; a new instance
     * keeps the empty defaults.
     */
    public DynamicAuthorEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.pet_id);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.type);
    }

    /**
     * Any reordering here must be mirrored in writeToParcel, because values are matched by
     * position only.
     */
    protected DynamicAuthorEntity(Parcel in) {
        this.avatar = in.readString();
        this.bio = in.readString();
        this.id = in.readString();
        this.nickname = in.readString();
        this.pet_id = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.type = in.readString();
    }

    public static final Creator<DynamicAuthorEntity> CREATOR = new Creator<DynamicAuthorEntity>() {
        @Override
        public DynamicAuthorEntity createFromParcel(Parcel source) {
            return new DynamicAuthorEntity(source);
        }

        @Override
        public DynamicAuthorEntity[] newArray(int size) {
            return new DynamicAuthorEntity[size];
        }
    };
}
