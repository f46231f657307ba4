/*
 * Screen for setting up the sentence widget, showing the current wallpaper as a backdrop with the
 * saved sentence on top in its saved color. Tapping the sentence opens CommentActivity with the
 * current text and color. The result comes back through onActivityResult, which saves both to
 * AppSettings and updates the preview. The enable and disable buttons store the widget's on/off
 * flag and close the hosting activity. The root view is inflated once and reused when the view is
 * created again.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.util.BackgroundLoader;

import com.dorvarix.galnolio.R;

public final class SentenceSettingsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private WallpaperDao wallpaperStore;
    private AppSettings prefs;
    private TextView sentenceView;

    public SentenceSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again; attaching it while it still had a parent would throw.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_widget_sentence_settings, container, false);
            final ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());

            sentenceView = (TextView) rootView.findViewById(R.id.tv_sentence);
            sentenceView.setText(prefs.getWidgetSentenceContent());
            sentenceView.setTextColor(prefs.getWidgetSentenceColor());
            sentenceView.setOnClickListener(this);

            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 6 matches the one passed to startActivityForResult in onClick.
            case 6:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The extra keys mirror the ones sent in onClick, so the editor returns text
                    // and color under the same names it received them.
                    final String content = data.getStringExtra("params_data");
                    final int color = data.getIntExtra("params_data1", Color.WHITE);
                    prefs.setWidgetSentenceContent(content);
                    prefs.setWidgetSentenceColor(color);
                    sentenceView.setText(content);
                    sentenceView.setTextColor(color);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sentence:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("params_data", prefs.getWidgetSentenceContent());
                intent.putExtra("params_data1", prefs.getWidgetSentenceColor());
                startActivityForResult(intent, 6);
                break;
            // Both toggle buttons save the flag before finishing the activity, which ends this
            // settings screen.
            case R.id.tv_enable:
                prefs.setWidgetSentence(true);
                getActivity().finish();
                break;
            case R.id.tv_disable:
                prefs.setWidgetSentence(false);
                getActivity().finish();
                break;
        }
    }

}
