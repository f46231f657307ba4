/*
 * Lets the user edit the lovers-style lock screen: a slide-to-unlock sentence, a caption, and male
 * and female pictures, shown over the current wallpaper with today's date. Taps start
 * CommentActivity or CropImageActivity for a result. onActivityResult then writes what comes back
 * into AppSettings and the on-screen views, using request codes 3, 4, 6 and 7. Apply stores both
 * texts, sets the locker screen type to 1 and finishes the host activity. screenConfig and
 * wallpaperStore are set in onCreate, which the fragment lifecycle runs before onCreateView needs
 * them.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.PatternImages;

import java.io.File;

import com.dorvarix.galnolio.R;

public final class LoversLockerSettingsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private AppSettings screenConfig;
    private WallpaperDao wallpaperStore;
    private TextView sentenceText;
    private TextView imagesText;
    private ImageView maleImage;
    private ImageView femaleImage;

    /**
     * Codes 3 and 4 come back from the crop screen, and the picture is reloaded from PatternImages
     * whatever the result code, so a cancelled crop just shows the existing bitmap again. Codes 6
     * and 7 come from CommentActivity and are applied only when the result is RESULT_OK and
     * carries data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int color;
        String text;
        switch (requestCode) {
            case 3:
                maleImage.setImageBitmap(PatternImages.getMaleBitmap(getActivity()));
                return;
            case 4:
                femaleImage.setImageBitmap(PatternImages.getFemaleBitmap(getActivity()));
                return;
            case 6:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The color falls back to white if the extra is missing. The text is saved to
                    // settings and then shown, so both agree: returned text "hi" with red calls
                    // setLoversUnlockText("hi") and turns sentenceText red.
                    text = data.getStringExtra("params_data");
                    color = data.getIntExtra("params_data1", Color.WHITE);
                    screenConfig.setLoversUnlockText(text);
                    screenConfig.setLoversUnlockTextColor(color);
                    sentenceText.setText(text);
                    sentenceText.setTextColor(color);
                    return;
                }
                // A cancelled or empty reply leaves the switch with nothing changed.
                break;
            case 7:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                text = data.getStringExtra("params_data");
                // Same handling as code 6, but for the caption: its text and color go to the
                // images-text settings and to imagesText.
                color = data.getIntExtra("params_data1", Color.WHITE);
                screenConfig.setLoversImagesText(text);
                screenConfig.setLoversImagesTextColor(color);
                imagesText.setText(text);
                imagesText.setTextColor(color);
                return;
            default:
                return;
        }
    }

    /**
     * Each tappable view maps to one action; the request code passed with each launch decides
     * which onActivityResult branch handles the reply.
     */
    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_apply:
                // Apply copies the texts currently on screen back into settings before selecting
                // type 1, so the stored texts match what is displayed.
                screenConfig.setLoversUnlockText(sentenceText.getText().toString());
                screenConfig.setLoversImagesText(imagesText.getText().toString());
                screenConfig.setLockerScreenType(1);
                
                getActivity().finish();
                break;
            case R.id.et_slide_text:
                intent = new Intent(getActivity(), CommentActivity.class);
                // The current text and color are passed in, so the editor opens with them already
                // filled in.
                intent.putExtra("params_data", screenConfig.getLoversUnlockText());
                intent.putExtra("params_data1", screenConfig.getLoversUnlockTextColor());
                startActivityForResult(intent, 6);
                return;
            case R.id.iv_image_male:
                intent = new Intent(getActivity(), CropImageActivity.class);
                // The crop output goes to a fixed file in the app's private files directory.
                // Request code 3 makes onActivityResult reload the male picture afterwards.
                intent.putExtra("params_data", new File(getActivity().getFilesDir(), "male_image.png").getAbsolutePath());
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 3);
                return;
            case R.id.iv_image_female:
                intent = new Intent(getActivity(), CropImageActivity.class);
                // Same as the male picture but with its own file, and with request code 4 so the
                // reply reloads femaleImage.
                intent.putExtra("params_data", new File(getActivity().getFilesDir(), "female_image.png").getAbsolutePath());
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 4);
                return;
            case R.id.et_images_text:
                intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("params_data", screenConfig.getLoversImagesText());
                intent.putExtra("params_data1", screenConfig.getLoversImagesTextColor());
                // Request code 7 sends the reply to the caption branch of onActivityResult.
                startActivityForResult(intent, 7);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both are process-wide instances fetched from the activity; onCreateView reads the
        // initial texts, colors and background from them.
        screenConfig = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Views are looked up and stored in fields only on the first build. Later calls reuse the
        // cached view and detach it from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lovers_locker_screen_settings, container, false);
            ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
            // The background shows the wallpaper currently selected in the store.
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());
            sentenceText = (TextView) rootView.findViewById(R.id.et_slide_text);
            sentenceText.setText(screenConfig.getLoversUnlockText());
            sentenceText.setTextColor(screenConfig.getLoversUnlockTextColor());
            imagesText = (TextView) rootView.findViewById(R.id.et_images_text);
            imagesText.setText(screenConfig.getLoversImagesText());
            imagesText.setTextColor(screenConfig.getLoversImagesTextColor());
            imagesText.setOnClickListener(this);
            sentenceText.setOnClickListener(this);
            TextView timeText = (TextView) rootView.findViewById(R.id.tv_date);
            // Date and weekday are formatted once, from the clock at build time. Because the view
            // is cached, they are not refreshed when the fragment is shown again.
            timeText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
            TextView weekText = (TextView) rootView.findViewById(R.id.tv_week);
            weekText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
            View applyButton = rootView.findViewById(R.id.tv_apply);
            applyButton.setOnClickListener(this);
            maleImage = (ImageView) rootView.findViewById(R.id.iv_image_male);
            femaleImage = (ImageView) rootView.findViewById(R.id.iv_image_female);
            maleImage.setImageBitmap(PatternImages.getMaleBitmap(getActivity()));
            femaleImage.setImageBitmap(PatternImages.getFemaleBitmap(getActivity()));
            maleImage.setOnClickListener(this);
            femaleImage.setOnClickListener(this);
            view = rootView;
            return view;
        }
        view = rootView;
        // 先从原父布局中移除，避免重复添加时报错
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
}
