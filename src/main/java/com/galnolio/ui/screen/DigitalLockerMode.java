/*
 * Digit-password lock mode using the plain keypad of DigitalPasswordView. The layout supplies the
 * indicator that KeypadLockerMode uses. Clicks reported with key ids become calls to enterDigit or
 * deleteDigit of the base class. The digit passed is read from the key's label text rather than
 * fixed per case.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvarix.galnolio.ui.view.DigitalPasswordView;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use digit password, entered on the plain digital keypad.
 */
public final class DigitalLockerMode extends KeypadLockerMode {

	private View rootView;
	private DigitalPasswordView passwordView;

	public DigitalLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		this.rootView = getInflater().inflate(R.layout.layout_locker_mode_digital, null, false);

		// Fills the field inherited from KeypadLockerMode, which is set nowhere else in this
		// class.
		indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);

		passwordView = (DigitalPasswordView) rootView.findViewById(R.id.dpv_password_view);
		// This class is the listener, so onClick receives the clicks the view passes on.
		passwordView.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fbv_0:
			// The digit comes from the TextView of the same key, so a relabelled key enters its
			// new text.
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_0)).getText().toString());
			break;
		case R.id.fbv_1:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_1)).getText().toString());
			break;
		case R.id.fbv_2:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_2)).getText().toString());
			break;
		case R.id.fbv_3:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_3)).getText().toString());
			break;
		case R.id.fbv_4:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_4)).getText().toString());
			break;
		case R.id.fbv_5:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_5)).getText().toString());
			break;
		case R.id.fbv_6:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_6)).getText().toString());
			break;
		case R.id.fbv_7:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_7)).getText().toString());
			break;
		case R.id.fbv_8:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_8)).getText().toString());
			break;
		case R.id.fbv_9:
			enterDigit(((TextView) passwordView.findViewById(R.id.tv_9)).getText().toString());
			break;
		case R.id.fbv_del:
			deleteDigit();
			break;

		// Ids other than the ten keys and delete are ignored.
		default:
			break;
		}
	}
}
