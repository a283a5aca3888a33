/*
 * Screen for writing a new moment. The grid's add cell and delete buttons call addImages and
 * removeImage, and the pet row opens a dialog whose rows call selectPet. The title bar action
 * checks the input, then hands off to IssueUploadCallback, which calls publish;
 * IssuePublishCallback then calls onPublished. The images, petFiles and petId fields are the state
 * these listeners share.
 */
package com.melveren.cm.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.adapter.ImageGridAdapter;
import app.api.service.entity.IssueDynamicEntity;
import app.api.service.entity.PetFileListEntity;
import app.api.service.request.NewMomentRequest;
import app.api.service.request.PetArchivesRequest;
import app.api.service.request.UploadImagesRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.imagepicker.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a moment: the images picked on the Post tab (extra "image_data"), a text and the pet
 * it is about. Images are uploaded first, then the moment is posted, the two feeds are told to
 * refresh through the "isRefresh.action" broadcast and the screen closes.
 */
public class IssueDynamicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Largest number of images in one moment; both the grid adapter and the picker limit use it.
     */
    static final int MAX_IMAGES = 9;

    EditText contentEdit;
    TextView petView;
    RecyclerView imageGrid;
    ImageGridAdapter imageAdapter;
    /**
     * Picked images in grid order; removeImage indexes it by adapter position, and onSkipAction
     * turns each path into a File.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Filled by IssuePetListCallback; the pet dialog and selectPet both index into it.
     */
    List<PetFileListEntity> petFiles = new ArrayList<>();
    /**
     * Id of the chosen pet. It stays empty until selectPet runs, and onSkipAction refuses to post
     * while it is empty.
     */
    String petId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_dynamic);
        initViews();
        // Loading starts after initViews, so when the callback calls selectPet, petView is already
        // found.
        loadPets();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        setTitleBar("", "发布动态", "发布");
        // Null when the screen is opened without images, and the grid then starts empty.
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) getIntent().getSerializableExtra("image_data");
        if (picked != null) {
            images.addAll(picked);
        }
        contentEdit = (EditText) findViewById(R.id.content_et);
        petView = (TextView) findViewById(R.id.pet_tv);
        findViewById(R.id.pet_layout).setOnClickListener(this);
        imageGrid = (RecyclerView) findViewById(R.id.image_grid);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid shows its images through the picker's loader.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        imageAdapter = new ImageGridAdapter(this, images, MAX_IMAGES);
        imageAdapter.setItemClickListener(new IssueImageClickListener(this));
        imageAdapter.setDeleteListener(new IssueImageDeleteListener(this));
        imageGrid.setAdapter(imageAdapter);
    }

    private void loadPets() {
        new PetArchivesRequest().getPetArchives(AppState.getUserId(), new IssuePetListCallback(this));
    }

    /**
     * Opens the picker for the places left in the grid.
     */
    void addImages() {
        // With 4 images already picked, the picker allows 5 more, and its results are appended in
        // onActivityResult.
        ImagePicker.getInstance().setSelectLimit(MAX_IMAGES - images.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
        playForwardAnimation();
    }

    void removeImage(int position) {
        // Positions outside the list, such as -1, are ignored.
        if (position >= 0 && position < images.size()) {
            images.remove(position);
            imageAdapter.setImages(images);
        }
    }

    void selectPet(int index) {
        // Only the upper bound is checked. The dialog passes 0, 1 or 2, so with two pets the third
        // row does nothing.
        if (index < petFiles.size()) {
            petId = petFiles.get(index).id;
            petView.setText(petFiles.get(index).nickname);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with RESULT_CODE_ITEMS and the picked items.
        if (requestCode == 100 && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (picked != null) {
                // New picks are added after the existing images rather than replacing them.
                images.addAll(picked);
                imageAdapter.setImages(images);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pet_layout:
                if (petFiles.size() == 0) {
                    ToastUtils.showToast(this, "还没有宠物档案");
                } else {
                    // The dialog always gets three row listeners for indexes 0 to 2, whatever the
                    // number of pets.
                    DialogUtils.showCutPetDialog(this, petFiles, new IssuePetClickListener(this, 0),
                            new IssuePetClickListener(this, 1), new IssuePetClickListener(this, 2));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The title bar's "发布".
     */
    @Override
    protected void onSkipAction() {
        String content = contentEdit.getText().toString().trim();
        // A post needs text or at least one image. Because of the trim, text that is only
        // whitespace counts as empty.
        if (images.size() == 0 && AppUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入内容或选择图片");
            return;
        }
        // This check comes after the content check, so an empty post with no pet reports the
        // content message first.
        if (AppUtils.isEmpty(petId)) {
            ToastUtils.showToast(this, "请选择宠物");
            return;
        }
        if (images.size() > 0) {
            List<File> files = new ArrayList<>();
            for (ImageItem item : images) {
                files.add(new File(item.path));
            }
            // The upload's answer goes to IssueUploadCallback, which calls publish with it.
            new UploadImagesRequest().uploadImages(files, new IssueUploadCallback(this));
        } else {
            publish("");
        }
    }

    /**
     * @param uploadedImages the upload-images answer, passed on as it is
     */
    void publish(String uploadedImages) {
        IssueDynamicEntity entity = new IssueDynamicEntity();
        entity.pet_id = petId;
        // The text is read again here rather than taken from onSkipAction, so edits made during
        // the upload are posted.
        entity.content = contentEdit.getText().toString().trim();
        entity.images = uploadedImages;
        entity.platform = "android";
        entity.topic_id = "";
        new NewMomentRequest().publish(entity, new IssuePublishCallback(this));
    }

    void onPublished() {
        ToastUtils.showToast(this, "发布成功");
        Intent intent = new Intent("isRefresh.action");
        // The flag is sent as the String "1", so receivers must read it as a String extra.
        intent.putExtra("isRefresh", "1");
        sendBroadcast(intent);
        finishWithAnimation();
    }
}
