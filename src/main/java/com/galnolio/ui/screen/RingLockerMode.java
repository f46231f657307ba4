/*
 * Inflates the ring layout, sets the indicator the KeypadLockerMode base writes to, and sizes the
 * ring view as a square as wide as the screen. Each click maps a digit key id to enterDigit with
 * that fixed digit and btn_del to deleteDigit. The base then updates the dots and schedules the
 * check.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.ui.view.RingPasswordView;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use digit password, entered on the ring of pictures.
 */
public final class RingLockerMode extends KeypadLockerMode {

	private View rootView;

	public RingLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		this.rootView = getInflater().inflate(R.layout.layout_locker_mode_ring, null, false);

		// The base's inputChanged and reset call the indicator, so it must be set before any key
		// is pressed.
		indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);

		RingPasswordView passwordView = (RingPasswordView) rootView.findViewById(R.id.rpv_password_view);
		passwordView.setOnClickListener(this);

		// The ring is a square as wide as the screen, as on the ring password screens.
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		// The cast needs the ring's parent in the layout to be a RelativeLayout; any other parent
		// throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passwordView.getLayoutParams();
		// A 480px-wide screen gives a 480x480 ring, whatever size the XML declares.
		params.width = screenWidth;
		params.height = screenWidth;
		passwordView.setLayoutParams(params);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fibv_0:
			enterDigit("0");
			break;
		case R.id.fibv_1:
			enterDigit("1");
			break;
		case R.id.fibv_2:
			enterDigit("2");
			break;
		case R.id.fibv_3:
			enterDigit("3");
			break;
		case R.id.fibv_4:
			enterDigit("4");
			break;
		case R.id.fibv_5:
			enterDigit("5");
			break;
		case R.id.fibv_6:
			enterDigit("6");
			break;
		case R.id.fibv_7:
			enterDigit("7");
			break;
		case R.id.fibv_8:
			enterDigit("8");
			break;
		case R.id.fibv_9:
			enterDigit("9");
			break;
		case R.id.btn_del:
			deleteDigit();
			break;

		// Other ids change nothing and post no check.
		default:
			break;
		}
	}
}
