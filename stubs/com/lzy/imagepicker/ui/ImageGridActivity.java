// Stand-in for com.lzy.imagepicker.ui.ImageGridActivity (ImagePicker 0.x, unserved library): lists the images
// on the device's external storage in a grid and returns the chosen ones as extra_result_items with result
// code 1004. Extra "TAKE" opens the camera first. Cropping is not done.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.melveren.cm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int MAX_DEPTH = 6;

    private ImagePicker imagePicker;
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private GridAdapter adapter;
    private TextView titleView;
    private TextView emptyView;
    private boolean takeOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        titleView = (TextView) findViewById(R.id.imagepicker_title);
        emptyView = (TextView) findViewById(R.id.imagepicker_empty);
        GridView grid = (GridView) findViewById(R.id.imagepicker_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(position));

        findViewById(R.id.imagepicker_back).setOnClickListener(v -> finish());
        // The library shows the camera as the first cell of the grid, while here it is a separate
        // button.
        View camera = findViewById(R.id.imagepicker_camera);
        camera.setVisibility(imagePicker.isShowCamera() ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> takePicture());
        View complete = findViewById(R.id.imagepicker_complete);
        complete.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        complete.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                returnItems(selected);
            }
        });
        updateTitle();

        takeOnly = getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false);
        if (takeOnly) {
            takePicture();
        }
        new Thread(() -> {
            List<ImageItem> found = loadImages();
            runOnUiThread(() -> {
                images.clear();
                images.addAll(found);
                emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * Single mode returns the tapped image at once. Multi mode toggles it, up to the select limit.
     */
    private void onImageClick(int position) {
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            returnItems(one);
            return;
        }
        // In multi mode the library opens a preview on a tap, while here the tap toggles the
        // selection.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, imagePicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        if (imagePicker.isMultiMode()) {
            titleView.setText(getString(R.string.imagepicker_select_count, selected.size(), imagePicker.getSelectLimit()));
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * No runtime permission is asked for here, unlike the library, which asks for camera and
     * storage access first.
     */
    private void takePicture() {
        // No EXTRA_OUTPUT is given, so the camera hands back only a thumbnail. The library passes
        // a file and gets the full-size photo.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_TAKE);
        } else {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera hands back a small bitmap under "data"; it is saved as a JPEG and returned as the
     * only item. A cancelled capture started by "TAKE" closes the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImagePicker.REQUEST_CODE_TAKE) return;
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap == null) {
            if (takeOnly) finish();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        item.mimeType = "image/jpeg";
        item.addTime = file.lastModified();
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(item);
        returnItems(one);
    }

    /**
     * Newest first from MediaStore; when it has nothing, external storage is walked for image files.
     */
    private List<ImageItem> loadImages() {
        List<ImageItem> result = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                if (item.path != null && new File(item.path).isFile()) {
                    result.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The library shows only what MediaStore lists, so this walk of storage is extra. Its
        // addTime is divided to seconds in walk to sort alongside DATE_ADDED.
        if (result.isEmpty()) {
            walk(Environment.getExternalStorageDirectory(), 0, result);
            Collections.sort(result, (a, b) -> Long.compare(b.addTime, a.addTime));
        }
        return result;
    }

    private void walk(File dir, int depth, List<ImageItem> result) {
        File[] files = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                walk(file, depth + 1, result);
                continue;
            }
            String name = file.getName().toLowerCase();
            String mimeType = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : null;
            if (mimeType == null) continue;
            ImageItem item = new ImageItem();
            item.name = file.getName();
            item.path = file.getAbsolutePath();
            item.size = file.length();
            item.mimeType = mimeType;
            item.addTime = file.lastModified() / 1000;
            result.add(item);
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.imagepicker_grid_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.imagepicker_item_image);
            CheckBox check = (CheckBox) view.findViewById(R.id.imagepicker_item_check);
            ImageItem item = getItem(position);
            check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(item));
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, 0, 0);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
            }
            return view;
        }
    }
}
