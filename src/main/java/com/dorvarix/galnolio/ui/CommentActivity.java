/*
 * Editor screen that takes a comment text and a text color, lets the user change the color from a
 * popup picker at the bottom, and returns both to its caller. The text and color arrive in the
 * start intent or saved state under params_data and params_data1. Submit returns the edited text
 * and color under the same keys with RESULT_OK. Every other path through closeComment finishes
 * without setting a result. keyboardVisible decides whether the keyboard is hidden on close and
 * whether the footer placeholder shows beside the popup.
 */
package com.dorvarix.galnolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorvarix.galnolio.ui.adapter.ColorSelectListener;
import com.dorvarix.galnolio.ui.view.ColorPickerView;
import com.dorvarix.galnolio.ui.view.KeyPressListenableFrameLayout;
import com.dorvarix.galnolio.ui.view.NoSizeCircleColorView;

import com.dorvarix.galnolio.R;

public class CommentActivity extends Activity implements View.OnClickListener, ColorSelectListener,
        KeyPressListenableFrameLayout.KeyClickListener {

    private ImageView closeButton;
    private ImageView submitButton;
    private NoSizeCircleColorView colorButton;
    private EditText contentEdit;
    private LayoutInflater inflater;
    private ColorPickerView colorPicker;
    /**
     * Set to null by closeComment after dismissing, which is why onClick checks it for null first.
     */
    PopupWindow colorPopup;
    private String commentText;
    boolean keyboardVisible;
    /**
     * Defaults to -1 when absent from the intent or saved state; as an ARGB color int that is
     * opaque white, applied to the text and swatch.
     */
    private int selectedColor;
    /**
     * Starts at 0 and changes only through setPopupHeight, which accepts values above 100.
     */
    private int popupHeight;
    private int screenWidth;
    KeyPressListenableFrameLayout rootLayout;
    int lastLayoutHeight;
    /**
     * Spacer sized to popupHeight by setPopupHeight, made visible only when the picker opens while
     * the keyboard is hidden.
     */
    LinearLayout footerPlaceholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the caller's extras; a recreated activity reads the values written
        // in onSaveInstanceState.
        if (savedInstanceState == null) {
            commentText = getIntent().getStringExtra("params_data");
            selectedColor = getIntent().getIntExtra("params_data1", -1);
        } else {
            commentText = savedInstanceState.getString("params_data");
            selectedColor = savedInstanceState.getInt("params_data1", -1);
        }
        inflater = getLayoutInflater();
        rootLayout = (KeyPressListenableFrameLayout) inflater.inflate(R.layout.activity_comment, null);
        rootLayout.setKeyPressListener(this);
        setContentView(rootLayout);
        // Both start at 0; popupHeight is raised at the end of onCreate once the dimension is
        // read.
        lastLayoutHeight = 0;
        popupHeight = 0;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Built before the popup because the popup wraps it as content; it receives the current
        // color and this activity as the selection callback.
        colorPicker = new ColorPickerView(this, selectedColor, this);
        footerPlaceholder = (LinearLayout) rootLayout.findViewById(R.id.fragment_comment_footer_placeholder);
        closeButton = (ImageView) rootLayout.findViewById(R.id.fragment_comment_close);
        submitButton = (ImageView) rootLayout.findViewById(R.id.fragment_comment_submit);
        contentEdit = (EditText) rootLayout.findViewById(R.id.fragment_comment_content);
        contentEdit.setOnClickListener(this);
        contentEdit.setText(commentText);
        contentEdit.setTextColor(selectedColor);
        contentEdit.setText(commentText);
        // Puts the cursor after the last character so typing continues the existing text.
        contentEdit.setSelection(contentEdit.getText().length());
        colorButton = (NoSizeCircleColorView) rootLayout.findViewById(R.id.iv_color_btn);
        colorButton.setColor(selectedColor);
        // Created while popupHeight is still 0, so onClick sets the real height before each
        // showing. Passing false makes it non-focusable, so the edit text keeps input focus.
        colorPopup = new PopupWindow(colorPicker, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, false);
        // Replaces MATCH_PARENT with the display width in pixels.
        colorPopup.setWidth(screenWidth);
        colorPopup.setOnDismissListener(new CommentDismissListener(this));
        // Taps on the main layout and on the root (which falls to the default branch) both close
        // without a result.
        findViewById(R.id.fragment_comment_layout_main).setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Read in pixels, the unit setPopupHeight works in.
        int height = getResources().getDimensionPixelSize(R.dimen.emoticon_keyboard_height);
        setPopupHeight(height);
    }

    /**
     * Accepts only heights above 100 pixels; zero or smaller values leave popupHeight and the
     * placeholder unchanged. For example, 250 sets popupHeight to 250 and resizes the placeholder
     * to full width by 250.
     */
    void setPopupHeight(int height) {
        if (height > 100) {
            popupHeight = height;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            footerPlaceholder.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params_data", commentText);
        outState.putInt("params_data1", selectedColor);
    }

    /**
     * Hides the keyboard if it is up and sets RESULT_OK with the current edit text and color only
     * when ok is true. It then dismisses and drops the popup and finishes with the custom
     * transition.
     */
    private void closeComment(boolean ok) {
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
        if (ok) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            String text = contentEdit.getText().toString();
            bundle.putString("params_data", text);
            bundle.putInt("params_data1", selectedColor);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        }
        if (colorPopup != null) {
            // Dismissed before finish so the popup window does not stay attached after the
            // activity's window is removed.
            colorPopup.dismiss();
            colorPopup = null;
        }
        finish();
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
    }

    @Override
    public void onClick(View src) {
        switch (src.getId()) {
            case R.id.iv_color_btn: {
                if (colorPopup != null) {
                    if (!colorPopup.isShowing()) {
                        // Reapplies the height each time, because the popup was built at 0 and
                        // setPopupHeight may have changed it since.
                        colorPopup.setHeight(popupHeight);
                        // With the keyboard up the placeholder is hidden; with it down the
                        // placeholder is shown at the popup's height.
                        if (keyboardVisible) {
                            footerPlaceholder.setVisibility(View.GONE);
                        } else {
                            footerPlaceholder.setVisibility(View.VISIBLE);
                        }
                        colorPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                    } else {
                        colorPopup.dismiss();
                    }
                }
                break;
            }
            // Acts only while the picker is open: it closes the picker and, if the keyboard is
            // hidden, forces it up so editing can continue.
            case R.id.fragment_comment_content: {
                if (colorPopup != null && colorPopup.isShowing()) {
                    colorPopup.dismiss();
                    if (!keyboardVisible) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    } else if (colorPopup != null) {
                        colorPopup.dismiss();
                    }
                }
                break;
            }
            case R.id.fragment_comment_layout_main: {
                closeComment(false);
                break;
            }
            case R.id.fragment_comment_close: {
                closeComment(false);
                break;
            }
            case R.id.fragment_comment_submit: {
                closeComment(true);
                break;
            }
            // Any other clicked view, including the root layout, closes without a result.
            default:
                closeComment(false);
        }
    }

    /**
     * Picker callback; the chosen color becomes the one returned on submit and is applied to the
     * text and the button swatch at once.
     */
    @Override
    public void onColorSelected(int color) {
        selectedColor = color;
        contentEdit.setTextColor(color);
        colorButton.setColor(color);
    }

    /**
     * Back closes without a result before the default handling runs; other keys go straight to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeComment(false);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Key hook received through the root layout's listener. For Back it closes without a result
     * and returns true to mark the key consumed; other keys return false.
     */
    @Override
    public boolean onKeyPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeComment(false);
            return true;
        }
        return false;
    }
}
