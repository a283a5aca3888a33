/*
 * Carries one comment, with its author, images and replies, across Android Parcels. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order: seventeen strings,
 * then the author, then the image list, then the replies as one JSON string. The nested author and
 * images are written through their own Parcelable code, so the field order in each of those
 * classes must also match on both sides. CREATOR is what Parcel reads and DynamicListEntity's
 * typed comment list use to rebuild instances.
 */
package app.api.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CommentsEntity implements Parcelable {

    public String id = "";
    public String moment_id = "";
    public String user_id = "";
    public String content = "";
    /**
     * A plain string image field kept apart from imageArray; both are written to the Parcel.
     */
    public String image = "";
    public String pid = "";
    public String ppid = "";
    public String mention_uids = "";
    public String up = "";
    public String down = "";
    public String score = "";
    public String floor = "";
    public String status = "";
    public String add_date = "";
    public String add_time = "";
    public String did_vote = "";
    public String sub_comment_count = "";
    public DynamicAuthorEntity author = new DynamicAuthorEntity();
    public List<DynamicImage> imageArray = new ArrayList<>();
    public List<ChildCommentsEntity> sub_comments = new ArrayList<>();


    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps a
     * public way to build a blank instance with the empty defaults.
     */
    public CommentsEntity() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag mask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.moment_id);
        dest.writeString(this.user_id);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.pid);
        dest.writeString(this.ppid);
        dest.writeString(this.mention_uids);
        dest.writeString(this.up);
        dest.writeString(this.down);
        dest.writeString(this.score);
        dest.writeString(this.floor);
        dest.writeString(this.status);
        dest.writeString(this.add_date);
        dest.writeString(this.add_time);
        dest.writeString(this.did_vote);
        dest.writeString(this.sub_comment_count);
        // A null author is written as a null marker and comes back as null from readParcelable.
        dest.writeParcelable(this.author, flags);
        // Each image is written by DynamicImage.writeToParcel, and the reader rebuilds it with
        // DynamicImage.CREATOR, so the element type must stay the same on both sides.
        dest.writeTypedList(this.imageArray);
        // The replies are no Parcelable, so they travel as the JSON they were parsed from.
        dest.writeString(JSON.toJSONString(this.sub_comments));
    }

    /**
     * Reads fields strictly in writeToParcel's order. Parcel data carries no names, so one swapped
     * or missing read shifts every later value into the wrong field.
     */
    protected CommentsEntity(Parcel in) {
        this.id = in.readString();
        this.moment_id = in.readString();
        this.user_id = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.pid = in.readString();
        this.ppid = in.readString();
        this.mention_uids = in.readString();
        this.up = in.readString();
        this.down = in.readString();
        this.score = in.readString();
        this.floor = in.readString();
        this.status = in.readString();
        this.add_date = in.readString();
        this.add_time = in.readString();
        this.did_vote = in.readString();
        this.sub_comment_count = in.readString();
        // The class loader of DynamicAuthorEntity lets the Parcel find that class's CREATOR when
        // unmarshalling.
        this.author = in.readParcelable(DynamicAuthorEntity.class.getClassLoader());
        this.imageArray = in.createTypedArrayList(DynamicImage.CREATOR);
        // Parses the JSON string back into ChildCommentsEntity objects, so a public field added to
        // that class is carried through without changes here.
        this.sub_comments = JSON.parseArray(in.readString(), ChildCommentsEntity.class);
    }

    /**
     * Used by readParcelable and createTypedArrayList to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel source) {
            return new CommentsEntity(source);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };
}
