/*
 * Fills the pet-creation form from a loaded pet record. The record's fields are copied into
 * activity.petEntity, then the text fields, the neuter, gender and type radio pairs and the weight
 * and birthday views are set to match, and the avatar path is stored and drawn. Each radio pair is
 * set both ways, so exactly one option of the pair ends up checked. Completion, success messages
 * and errors are ignored, and the form is left as it was.
 */
package com.melveren.cm.activity.mine;

import android.graphics.Color;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;

 class PetFileDetailCallback extends SimpleCallback<PetFileListEntity> {

    final CreationPetFileActivity activity;

    PetFileDetailCallback(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(PetFileListEntity entity) {

        LogUtils.debug("entity", AppUtils.toJson(entity));
        // Any exception in these steps, such as a null nickname at setSelection, is printed and
        // the remaining steps are skipped, leaving the form partly filled.
        try {

            // Copied field by field into the existing petEntity, so later form edits change this
            // same object.
            activity.petEntity.birthday = entity.birthday;
            activity.petEntity.weight = entity.weight;
            activity.petEntity.nickname = entity.nickname;
            activity.petEntity.sterilization = entity.sterilization;
            activity.petEntity.avatar = entity.avatar;
            activity.petEntity.gender = entity.gender;
            activity.petEntity.type = entity.type;
            activity.petEntity.bio = entity.bio;
            activity.birthDateView.setText(entity.birthday);
            // A missing or empty weight leaves the field empty, so its hint shows.
            activity.weightView.setText(AppUtils.isNotEmpty(entity.weight) ? entity.weight + "kg" : "");
            activity.nameEdit.setText(entity.nickname);
            // Puts the cursor after the last character of the loaded nickname.
            activity.nameEdit.setSelection(entity.nickname.length());
            activity.bioEdit.setText(entity.bio);

            // Only the exact string "1" counts as neutered; null, empty or any other value selects
            // the no option.
            if (AppUtils.isNotEmpty(entity.sterilization) && entity.sterilization.equals("1")) {
                activity.neuterYesRadio.setChecked(true);
                activity.neuterNoRadio.setChecked(false);
            } else {
                activity.neuterYesRadio.setChecked(false);
                activity.neuterNoRadio.setChecked(true);
            }

            // "1" selects male; anything else, including a missing value, selects female.
            if (AppUtils.isNotEmpty(entity.gender) && entity.gender.equals("1")) {
                activity.maleRadio.setChecked(true);
                activity.femaleRadio.setChecked(false);
            } else {
                activity.maleRadio.setChecked(false);
                activity.femaleRadio.setChecked(true);
            }

            // "1" selects cat; anything else, including a missing value, selects dog.
            if (AppUtils.isNotEmpty(entity.type) && entity.type.equals("1")) {
                activity.catRadio.setChecked(true);
                activity.dogRadio.setChecked(false);
            } else {
                activity.catRadio.setChecked(false);
                activity.dogRadio.setChecked(true);
            }

            // A non-empty weight sets weightTitle with a kg suffix, so a weight of 5 gives "5kg",
            // and restyles the view as filled; an empty weight leaves the view's current color and
            // background.
            if (AppUtils.isNotEmpty(entity.weight)) {
                activity.weightTitle = entity.weight + "kg";
                activity.weightView.setText(entity.weight + "kg");
                activity.weightView.setTextColor(Color.parseColor("#3D100B"));
                activity.weightView.setBackgroundResource(R.drawable.bg_register_gain_code);
            }

            // The birthday text was already set above; this branch only adds the filled-in color
            // and background when the value is non-empty.
            if (AppUtils.isNotEmpty(entity.birthday)) {
                activity.birthDateView.setText(entity.birthday);
                activity.birthDateView.setTextColor(Color.parseColor("#3D100B"));
                activity.birthDateView.setBackgroundResource(R.drawable.bg_register_gain_code);
            }

            // avatarPath is replaced even when avatar is null or empty; the image view then gets
            // icon_default_pet as its default.
            activity.avatarPath = entity.avatar;
            ImageLoader.loadImage(activity.activity, entity.avatar, R.drawable.icon_default_pet, activity.petAvatarView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onError(ResultErrorEntity error) {
    }
}
