/*
 * Digit-password lock mode entered on the heart of picture keys in HeartPasswordView. It sizes the
 * heart to the screen and turns clicks reported with key ids into enterDigit or deleteDigit calls
 * on KeypadLockerMode, with each digit fixed per id.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.ui.view.HeartPasswordView;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use digit password, entered on the heart of pictures.
 */
public final class HeartLockerMode extends KeypadLockerMode {

	private View rootView;

	public HeartLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		this.rootView = getInflater().inflate(R.layout.layout_locker_mode_lpicture, null, false);

		indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);

		HeartPasswordView passwordView = (HeartPasswordView) rootView.findViewById(R.id.hpv_password_view);
		passwordView.setOnClickListener(this);

		// The heart is a square of 5/6 of the screen width, as on the heart password screens.
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		// The cast requires the view's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) passwordView.getLayoutParams();
		// Division comes first: a 1080-pixel-wide screen gives 5 * 180 = 900 pixels, and 1085 also
		// gives 900 since the remainder is dropped.
		layoutParams.width = 5 * (screenWidth / 6);
		layoutParams.height = 5 * (screenWidth / 6);
		passwordView.setLayoutParams(layoutParams);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hfibv_0:
			// Unlike the digital mode, the digit is a fixed string, not read from the key.
			enterDigit("0");
			break;
		case R.id.hfibv_1:
			enterDigit("1");
			break;
		case R.id.hfibv_2:
			enterDigit("2");
			break;
		case R.id.hfibv_3:
			enterDigit("3");
			break;
		case R.id.hfibv_4:
			enterDigit("4");
			break;
		case R.id.hfibv_5:
			enterDigit("5");
			break;
		case R.id.hfibv_6:
			enterDigit("6");
			break;
		case R.id.hfibv_7:
			enterDigit("7");
			break;
		case R.id.hfibv_8:
			enterDigit("8");
			break;
		case R.id.hfibv_9:
			enterDigit("9");
			break;
		case R.id.btn_del:
			deleteDigit();
			break;

		default:
			break;
		}
	}
}
