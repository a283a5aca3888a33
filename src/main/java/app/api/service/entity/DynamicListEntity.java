/*
 * Carries one feed post with its author, images, comments and share data across Android Parcels.
 * writeToParcel writes fourteen strings with the author in second place, then the image list, then
 * the comment list, and share_data last. The Parcel constructor reads in exactly that order. Each
 * comment is written through CommentsEntity.writeToParcel, so it brings its own author, images and
 * JSON-encoded replies with it.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DynamicListEntity implements Parcelable {

    public String add_time = "";
    public DynamicAuthorEntity author = new DynamicAuthorEntity();
    public String comment_count = "";
    public String content = "";
    public String did_favorite = "";
    public String id = "";
    public String pet_id = "";
    public String status = "";
    public String topic_id = "";
    public String up = "";
    public String user_id = "";
    public String link = "";
    public String did_follow = "";
    /**
     * Declared here in the field list but written last to the Parcel; its place in the stream, not
     * in the field list, is what must match.
     */
    public ShareEntity share_data = new ShareEntity();
    public String images = "";
    public String did_vote = "";
    public List<DynamicImage> imageArray = new ArrayList<>();
    public List<CommentsEntity> comments = new ArrayList<>();


    /**
     * Needed because the Parcel constructor removes the implicit no-argument constructor.
     */
    public DynamicListEntity() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.add_time);
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.comment_count);
        dest.writeString(this.content);
        dest.writeString(this.did_favorite);
        dest.writeString(this.id);
        dest.writeString(this.pet_id);
        dest.writeString(this.status);
        dest.writeString(this.topic_id);
        dest.writeString(this.up);
        dest.writeString(this.user_id);
        dest.writeString(this.link);
        dest.writeString(this.did_follow);
        dest.writeString(this.images);
        dest.writeString(this.did_vote);
        dest.writeTypedList(this.imageArray);
        dest.writeTypedList(this.comments);
        // Written after both lists, so the reader must also fetch it last.
        dest.writeParcelable(this.share_data, flags);
    }

    /**
     * Reads in writeToParcel's order. For example, reading did_vote before images here would
     * silently swap their values, since both are strings.
     */
    protected DynamicListEntity(Parcel in) {
        this.add_time = in.readString();
        this.author = in.readParcelable(DynamicAuthorEntity.class.getClassLoader());
        this.comment_count = in.readString();
        this.content = in.readString();
        this.did_favorite = in.readString();
        this.id = in.readString();
        this.pet_id = in.readString();
        this.status = in.readString();
        this.topic_id = in.readString();
        this.up = in.readString();
        this.user_id = in.readString();
        this.link = in.readString();
        this.did_follow = in.readString();
        this.images = in.readString();
        this.did_vote = in.readString();
        this.imageArray = in.createTypedArrayList(DynamicImage.CREATOR);
        this.comments = in.createTypedArrayList(CommentsEntity.CREATOR);
        this.share_data = in.readParcelable(ShareEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<DynamicListEntity> CREATOR = new Parcelable.Creator<DynamicListEntity>() {
        @Override
        public DynamicListEntity createFromParcel(Parcel source) {
            return new DynamicListEntity(source);
        }

        @Override
        public DynamicListEntity[] newArray(int size) {
            return new DynamicListEntity[size];
        }
    };
}
