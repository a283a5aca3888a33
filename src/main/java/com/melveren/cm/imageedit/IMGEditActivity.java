/*
 * onCreate reads both Uris and tries to decode the source. onSkipAction, the title bar action,
 * tries again, draws the caption on a mutable copy, writes it as JPEG, asks the media scanner to
 * index the file, sets RESULT_OK and closes. The decoded bitmap in source is shared; once set, it
 * is never decoded again.
 */
package com.melveren.cm.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Meme maker: shows the image at the "IMAGE_URI" extra, lets the user put a caption on it and,
 * on "完成", writes the captioned JPEG to the "IMAGE_SAVE_PATH" extra and closes. Both extras are
 * file Uris. Back closes without saving.
 */
public class IMGEditActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    ImageView imageView;
    EditText captionEdit;
    Uri imageUri;
    Uri savePath;
    /**
     * Null until a decode succeeds; after that, loadSource does nothing.
     */
    Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_edit);
        setTitleBar("", "制作表情包", "完成");
        imageView = (ImageView) findViewById(R.id.edit_image);
        captionEdit = (EditText) findViewById(R.id.caption_et);
        imageUri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        savePath = getIntent().getParcelableExtra(EXTRA_IMAGE_SAVE_PATH);
        loadSource();
    }

    /**
     * The viewer saves the image on a background thread, so the file may arrive after this screen
     * opens; saving tries again.
     */
    private void loadSource() {
        if (source == null && imageUri != null && imageUri.getPath() != null) {
            // decodeFile returns null when the file is missing or cannot be decoded, which leaves
            // source null for the next try.
            source = BitmapFactory.decodeFile(imageUri.getPath());
            if (source != null) {
                imageView.setImageBitmap(source);
            }
        }
    }

    @Override
    protected void onSkipAction() {
        loadSource();
        // Both the image and the destination are needed; without either, nothing is written.
        if (source == null || savePath == null) {
            ToastUtils.showToast(this, "图片还未准备好");
            return;
        }
        Bitmap result = drawCaption(source, captionEdit.getText().toString().trim());
        File file = new File(savePath.getPath());
        try {
            // Missing parent folders are created first. mkdirs' result is not checked, so a
            // failure shows up as the IOException from FileOutputStream.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            result.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "保存失败");
            return;
        }
        // The scan broadcast asks the media scanner to index the new file so it appears in the
        // gallery.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        sendBroadcast(scan);
        ToastUtils.showToast(this, "已保存到相册");
        // No data intent is attached, so the caller learns only of success and must already know
        // the save path.
        setResult(RESULT_OK);
        finishWithAnimation();
    }

    /**
     * Writes the caption centred near the bottom, white with a dark outline.
     */
    static Bitmap drawCaption(Bitmap image, String caption) {
        // Drawing on a copy leaves source untouched, so saving twice does not stack two captions.
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        if (AppUtils.isEmpty(caption)) {
            return out;
        }
        Canvas canvas = new Canvas(out);
        // Text size is a tenth of the width. A 720 px wide image gets 72 px text, with the
        // baseline 36 px above the bottom edge.
        float textSize = out.getWidth() / 10f;
        float x = out.getWidth() / 2f;
        float y = out.getHeight() - textSize / 2f;
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setTextAlign(Paint.Align.CENTER);
        stroke.setTextSize(textSize);
        // The outline is drawn first and the fill over it, so the 9 px stroke at 72 px text shows
        // only around the letters.
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(textSize / 8f);
        stroke.setColor(Color.BLACK);
        canvas.drawText(caption, x, y, stroke);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTextAlign(Paint.Align.CENTER);
        fill.setTextSize(textSize);
        fill.setColor(Color.WHITE);
        canvas.drawText(caption, x, y, fill);
        return out;
    }
}
