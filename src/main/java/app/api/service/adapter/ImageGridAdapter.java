/*
 * Shows picked images in a RecyclerView grid, with an extra add cell at the end while fewer than
 * maxCount images are held. setImages copies the list and appends an empty ImageItem as that cell,
 * and ImageHolder.bind uses hasAddButton to draw it as the add icon with position -1 and no delete
 * button. Item taps go to the ItemClickListener with the bound position; delete taps go through
 * GridItemClickListener to the DeleteListener. Image loading casts the context to Activity, so a
 * non-Activity context fails with ClassCastException.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.melveren.cm.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * True when the last entry of imageItems is the placeholder add cell rather than a real image.
     */
    private boolean hasAddButton;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private List<ImageItem> imageItems;
    private int maxCount;

    /**
     * Read directly by GridItemClickListener on each delete tap, so it has to be set before any
     * delete button is pressed.
     */
    DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * getItemCount() here counts the fresh copy before the placeholder is added; e.g. maxCount 9
     * with 3 images gives 4 entries including the add cell, while 9 images give 9 entries and no
     * add cell. Copying keeps the placeholder out of the caller's list.
     */
    public void setImages(List<ImageItem> images) {
        this.imageItems = new ArrayList<>(images);
        if (getItemCount() < maxCount) {
            //添加最后一个的加号
            imageItems.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    /**
     * maxCount is set before setImages runs; left at 0, the size check there would never add the
     * add cell.
     */
    public ImageGridAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        setImages(images);
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindHolder(ImageHolder holder, int position) {
        holder.bind(position);
        // A new listener is attached on every bind so it carries the position of this bind, not of
        // an earlier one.
        holder.deleteButton.setOnClickListener(new GridItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imageItems.size();
    }


    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private ImageView deleteButton;
        /**
         * Position reported to ItemClickListener; -1 marks the add cell.
         */
        private int position;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.del_iv);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = imageItems.get(position);
            // Only the last entry counts as the add cell, and only when a placeholder was
            // appended.
            if (hasAddButton && position == getItemCount() - 1) {
                image.setImageResource(R.drawable.icon_add_image);
                this.position = -1;
                deleteButton.setVisibility(View.GONE);
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, image, 0, 0);
                this.position = position;
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setItemClickListener is called.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Receives the tapped view and the bound position, which is -1 for the add cell.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    //set delete
    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

}
