/*
 * Shows pet profile cards in a RecyclerView built from two lists given at construction: the pets,
 * one per row, and the skins that can restyle a card. onCreateViewHolder inflates
 * pet_file_list_item and attaches one click handler per holder, which reports the holder's
 * position to listener. onBindViewHolder fills the texts and avatar, then resets fonts, colors and
 * icons to the layout defaults. After that it applies each skin whose id equals the pet's card_id.
 * Both lists are kept by reference, so the adapter reads them as they are at bind time.
 */
package app.api.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.SkinListEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.view.image.ImageLoader;

import java.util.List;

/**
 * 宠物档案列表
 */
public class PetFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by adapter position; getItemCount returns its size, or 0 when it is null.
     */
    private List<PetFileListEntity> pets;
    /**
     * Searched from start to end on every bind for entries matching the pet's card_id.
     */
    private List<SkinListEntity> skins;
    private Context context;
    /**
     * A field rather than a local, but reassigned on every bind before use, so no drawable carries
     * over between rows.
     */
    private Drawable genderDrawable;

    /**
     * Public and read by PetFileItemClickListener at click time; it stays null until setListener
     * is called.
     */
    public PetFileItemListener listener;

    public PetFileListAdapter(List<PetFileListEntity> pets, List<SkinListEntity> skins, Context context) {
        this.pets = pets;
        this.skins = skins;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pet_file_list_item, parent, false);
        PetFileViewHolder holder = new PetFileViewHolder(view);
        // The handler is attached once per created holder, not per bind, so it reads the position
        // from the holder when clicked instead of capturing a value that recycling would make
        // stale.
        view.setOnClickListener(new PetFileItemClickListener(this,holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PetFileViewHolder petFileViewHolder = (PetFileViewHolder) holder;

        // Example: sterilization "1" shows 已绝育 and any other value shows 未绝育. The field is
        // dereferenced, so it must not be null.
        if (pets.get(position).sterilization.equals("1")) {
            petFileViewHolder.sterilizationText.setText("已绝育");
        } else {
            petFileViewHolder.sterilizationText.setText("未绝育");
        }

        if (pets.get(position).sterilization.equals("1")) {//0表示未绝育 1表示已绝育

            // This branch and the else also choose the card's icon and background: sterilization
            // "1" gets icon_man with bg_btn_pet_man, and any other value gets icon_girl with
            // bg_btn_pet_girl.
            genderDrawable = ContextCompat.getDrawable(context, R.drawable.icon_man);
            petFileViewHolder.sterilizationText.setBackgroundResource(R.drawable.bg_btn_pet_man);


        } else {
            petFileViewHolder.sterilizationText.setBackgroundResource(R.drawable.bg_btn_pet_girl);
            genderDrawable = ContextCompat.getDrawable(context, R.drawable.icon_girl);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is first
        // sized to 32 by 32 pixels.
        genderDrawable.setBounds(0, 0, 32, 32);
        petFileViewHolder.sterilizationText.setCompoundDrawables(genderDrawable, null, null, null);

        // Example: constellation "Leo" and age "2" show as "Leo  2", with two spaces between them.
        petFileViewHolder.ageText.setText(pets.get(position).constellation+"  "+pets.get(position).age);
        // Example: weight "4.5" shows as 体重 4.5kg; praise, fans and serial texts below are built
        // the same way around their values.
        petFileViewHolder.weightText.setText("体重 "+ pets.get(position).weight +"kg");
        petFileViewHolder.describeText.setText(pets.get(position).bio);
        petFileViewHolder.praiseText.setText(pets.get(position).follow_count +" 赞");
        petFileViewHolder.fansText.setText(pets.get(position).fans_count +" 粉丝");
        petFileViewHolder.serialText.setText("宠物编号: "+pets.get(position).no);
        petFileViewHolder.nameText.setText(pets.get(position).nickname);
        ImageLoader.loadImage(context, pets.get(position).avatar, R.drawable.icon_default_pet, petFileViewHolder.headImage);
        // The layout's look first, so a recycled row shows no skin of its previous pet.
        int dark = ContextCompat.getColor(context, R.color.pets_text_dark);
        int grey = ContextCompat.getColor(context, R.color.pets_text_grey);
        petFileViewHolder.ageText.setTextColor(dark);
        petFileViewHolder.ageText.setTextSize(13);
        petFileViewHolder.nameText.setTextColor(dark);
        petFileViewHolder.weightText.setTextSize(13);
        petFileViewHolder.weightText.setTextColor(dark);
        petFileViewHolder.describeText.setTextSize(13);
        petFileViewHolder.describeText.setTextColor(dark);
        petFileViewHolder.praiseText.setTextColor(grey);
        petFileViewHolder.fansText.setTextColor(grey);
        petFileViewHolder.serialText.setTextColor(grey);
        // Each default image id is passed both as the source and as the fallback drawable, so the
        // reset look does not depend on a load succeeding.
        ImageLoader.loadImage(context, R.drawable.bg_ffebd4_shape_12r, R.drawable.bg_ffebd4_shape_12r, petFileViewHolder.skinBackground);
        ImageLoader.loadImage(context, R.drawable.icon_pet_age, R.drawable.icon_pet_age, petFileViewHolder.ageIcon);
        ImageLoader.loadImage(context, R.drawable.icon_pet_weight, R.drawable.icon_pet_weight, petFileViewHolder.weightIcon);
        ImageLoader.loadImage(context, R.drawable.icon_pet_describe, R.drawable.icon_pet_describe, petFileViewHolder.describeIcon);
        // Apply the skin whose id matches the pet's card
        for (int i = 0; i < skins.size(); i++) {
            // card_id is compared by string equality.
            if(skins.get(i).id.equals(pets.get(position).card_id)){
                // If several skins share the pet's card_id, each is applied in turn and the last
                // one wins. With no match, the defaults set above stay.
                petFileViewHolder.ageText.setTextColor(Color.parseColor(skins.get(i).font_color));
                // font_size goes through Float.parseFloat and setTextSize, so "15" sets 15 scaled
                // pixels; a non-numeric value throws NumberFormatException.
                petFileViewHolder.ageText.setTextSize(Float.parseFloat(skins.get(i).font_size));
                // nameText takes the skin color but keeps its layout size, unlike the age, weight
                // and description texts.
                petFileViewHolder.nameText.setTextColor(Color.parseColor(skins.get(i).font_color));
                petFileViewHolder.weightText.setTextSize(Float.parseFloat(skins.get(i).font_size));
                petFileViewHolder.weightText.setTextColor(Color.parseColor(skins.get(i).font_color));
                petFileViewHolder.describeText.setTextSize(Float.parseFloat(skins.get(i).font_size));
                petFileViewHolder.describeText.setTextColor(Color.parseColor(skins.get(i).font_color));
                // font_color and sub_font_color go through Color.parseColor, which accepts forms
                // such as "#RRGGBB" and throws IllegalArgumentException for text it cannot parse.
                petFileViewHolder.praiseText.setTextColor(Color.parseColor(skins.get(i).sub_font_color));
                petFileViewHolder.fansText.setTextColor(Color.parseColor(skins.get(i).sub_font_color));
                petFileViewHolder.serialText.setTextColor(Color.parseColor(skins.get(i).sub_font_color));
                // Each skin image gets the matching default drawable as its fallback, the same one
                // used in the reset above.
                ImageLoader.loadImage(context, skins.get(i).skin_img, R.drawable.bg_ffebd4_shape_12r, petFileViewHolder.skinBackground);
                ImageLoader.loadImage(context, skins.get(i).birth_icon, R.drawable.icon_pet_age, petFileViewHolder.ageIcon);
                ImageLoader.loadImage(context, skins.get(i).weight_icon, R.drawable.icon_pet_weight, petFileViewHolder.weightIcon);
                ImageLoader.loadImage(context, skins.get(i).desc_icon, R.drawable.icon_pet_describe, petFileViewHolder.describeIcon);
            }
        }


    }

    @Override
    public int getItemCount() {
        if (pets != null) {
            return pets.size();
        } else {
            return 0;
        }
    }

    /**
     * Static, so holders keep no reference to an adapter; every view is found by id once here and
     * reused across binds.
     */
    static class PetFileViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView nameText;
        TextView sterilizationText;
        TextView ageText;
        TextView weightText;
        TextView describeText;
        TextView praiseText;
        TextView fansText;
        TextView serialText;
        CircleImageView headImage;
        ImageView ageIcon;
        ImageView weightIcon;
        ImageView describeIcon;
        ImageView skinBackground;
        TextView lineText;

        public PetFileViewHolder(View view) {
            super(view);
            layout= (LinearLayout) view.findViewById(R.id.pet_file_layout);
            nameText = (TextView) view.findViewById(R.id.pet_name);
            sterilizationText = (TextView) view.findViewById(R.id.sterilization);
            ageText = (TextView) view.findViewById(R.id.age_tv);
            weightText = (TextView) view.findViewById(R.id.weight_tv);
            describeText = (TextView) view.findViewById(R.id.describe_tv);
            praiseText = (TextView) view.findViewById(R.id.praise_num);
            fansText = (TextView) view.findViewById(R.id.fans_num);
            serialText = (TextView) view.findViewById(R.id.serial_num);
            headImage = (CircleImageView) view.findViewById(R.id.pet_head);
            ageIcon = (ImageView) view.findViewById(R.id.age_iv);
            weightIcon = (ImageView) view.findViewById(R.id.weight_iv);
            describeIcon = (ImageView) view.findViewById(R.id.describe_iv);
            skinBackground = (ImageView) view.findViewById(R.id.skin_bg);
            lineText = (TextView) view.findViewById(R.id.line_tv);
            
        }
    }

    public void setListener(PetFileItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked card view and the holder's position at click time.
     */
    public interface PetFileItemListener{
        void onItemClick(View v,int index);
    }

}
