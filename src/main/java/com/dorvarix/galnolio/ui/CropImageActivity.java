/*
 * Lets the user pick an image, crops it to the requested aspect ratio with the Crop library and
 * writes the result to a file path given by the caller. onCreate starts the picker.
 * onActivityResult passes the picked image to the crop screen, then reports RESULT_OK when
 * cropping succeeds. The path and aspect come from params_data, params_data1 and params_data2 and
 * survive recreation through saved state.
 */
package com.dorvarix.galnolio.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;

import com.dorvarix.galnolio.R;

public class CropImageActivity extends BaseActivity {

    private String sourcePath;
    private int aspectX;
    private int aspectY;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == Crop.REQUEST_PICK) {
            if (resultCode == RESULT_OK) {
                Uri source = result.getData();
                // The crop output is written to the file at sourcePath, so the caller reads the
                // image back from the path it passed in.
                Uri output = Uri.fromFile(new File(sourcePath));
                // withAspect uses aspectX by aspectY; both default to 1, so for example a caller
                // passing neither gets a square crop.
                Crop crop = Crop.of(source, output).withAspect(aspectX, aspectY);
                startActivityForResult(crop.getIntent(CropImageActivity.this), Crop.REQUEST_CROP);
            } else {
                finish();
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(CropImageActivity.this, ((Throwable) result.getSerializableExtra("error")).getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Every crop outcome finishes here; a cancelled crop sets no result, so the caller
            // sees RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            sourcePath = getIntent().getStringExtra("params_data");
            aspectX = getIntent().getIntExtra("params_data1", 1);
            aspectY = getIntent().getIntExtra("params_data2", 1);
        } else {
            sourcePath = savedInstanceState.getString("params_data");
            aspectX = savedInstanceState.getInt("params_data1", 1);
            aspectY = savedInstanceState.getInt("params_data2", 1);
        }
        // A restored activity still waits for the picker or cropper it started before.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(intent, Crop.REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params_data", sourcePath);
        outState.putInt("params_data1", aspectX);
        outState.putInt("params_data2", aspectY);
    }
}
