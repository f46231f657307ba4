/*
 * Screen for choosing a four-digit PIN that is entered twice. Each key press in onClick edits the
 * shared input string, refreshes the indicator and posts PasswordCheckRunnable 200 ms later. That
 * runnable reads and writes this fragment's package-private fields (input, firstPassword,
 * indicator, hintText, doneButton) to keep the first entry, compare the second and enable Done.
 * Done stores the MD5 hex of the input in AppSettings and finishes the host activity with
 * RESULT_OK. The root view is inflated once and reused on later onCreateView calls.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.DigitalPasswordView;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.Md5Util;

import com.dorvarix.galnolio.R;

public final class CreateDigitalPasswordFragment extends BaseFragment implements OnClickListener
{
	private WallpaperDao wallpaperStore;
	private View rootView;
	private DigitalPasswordView passwordView;
	TextView hintText;
	EnterDigitalIndicator indicator;
	private TextView resetButton;
	TextView doneButton;
	/**
	 * Digits typed so far. It is null until the first click and is cut back to four characters by
	 * the check task.
	 */
	String input;
	private Handler handler;
	private Runnable checkTask;
	/**
	 * First complete entry. While it is empty or null, the next four digits count as the first
	 * entry, not as the confirmation.
	 */
	String firstPassword;
	private AppSettings settings;

	public CreateDigitalPasswordFragment()
	{
		super();
		// The Handler is bound to the looper of the thread that constructs the fragment, and the
		// check task runs there.
		checkTask = new PasswordCheckRunnable(this);
		handler = new Handler();
	}

	@Override
	public final void onClick(View v)
	{
		// Guards the first click so that the appends and length checks below never see null.
		if (input == null)
		{
			input = "";
		}
		switch (v.getId())
		{
			case R.id.fbv_1:
				// The appended digit is the text of the matching key label inside the password
				// view, not a value fixed in this case.
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_1)).getText().toString());
				break;
			case R.id.fbv_2:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_2)).getText().toString());
				break;
			case R.id.fbv_3:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_3)).getText().toString());
				break;
			case R.id.fbv_4:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_4)).getText().toString());
				break;
			case R.id.fbv_5:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_5)).getText().toString());
				break;
			case R.id.fbv_6:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_6)).getText().toString());
				break;
			case R.id.fbv_7:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_7)).getText().toString());
				break;
			case R.id.fbv_8:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_8)).getText().toString());
				break;
			case R.id.fbv_9:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_9)).getText().toString());
				break;
			case R.id.fbv_0:
				this.input = (this.input + ((TextView) this.passwordView.findViewById(R.id.tv_0)).getText().toString());
				break;
			case R.id.fbv_del:
				if (this.input.length() > 0)
				{
					this.input = this.input.substring(0, this.input.length() - 1);
				}
				// Deleting leaves fewer than four digits, so Done stays disabled until the check
				// task enables it again.
				this.doneButton.setEnabled(false);
				break;
			case R.id.btn_reset:
				// Reset drops both the current and the first entry, so the next four digits start
				// over as the first entry.
				this.input = "";
				this.firstPassword = "";
				this.indicator.passwordChanged(this.input);
				this.doneButton.setEnabled(false);
				break;
			case R.id.btn_done:
				// Only the hash of the digits is stored. Done is enabled only by the check task
				// after a matching confirmation.
				this.settings.setDigitalPassword(Md5Util.md5Hex(this.input));
				this.getActivity().setResult(Activity.RESULT_OK);
				this.getActivity().finish();
		}
		indicator.passwordChanged(input);
		// Every click, including Reset, posts another check after 200 ms. Several checks can be
		// pending at once, and each reads the input as it is when it runs.
		handler.postDelayed(checkTask, 200);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A view can have only one parent, so the cached root is detached from its old container
		// before it is returned again.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		} else
		{
			rootView = inflater.inflate(R.layout.fragment_digital_create_password, container, false);
			ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());
			passwordView = (DigitalPasswordView) rootView.findViewById(R.id.dpv_password_view);
			passwordView.setOnClickListener(this);
			indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);
			hintText = (TextView) rootView.findViewById(R.id.tv_enter_digital);
			resetButton = (TextView) rootView.findViewById(R.id.btn_reset);
			doneButton = (TextView) rootView.findViewById(R.id.btn_done);
			resetButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
			// Done starts disabled and is enabled only after a matching confirmation.
			doneButton.setEnabled(false);
		}
		return rootView;
	}
}
