package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Abstract base for the unlock modes (e.g. pattern or digit input).
 */
public abstract class LockModeBase {

	private Context context;
	private LayoutInflater inflater;

	public LockModeBase(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	protected final LayoutInflater getInflater() {
		return inflater;
	}

	final public Context getContext() {
		return context;
	}

	public abstract View getView();

	protected abstract void initView();

	/**
	 * Reset the input of this lock mode.
	 */
	public abstract void reset();

	/**
	 * set the related notification associated with this lock screen
	 */
	public abstract void setNotification(Notification notification);
	
	public abstract void onActivated();
	public abstract void onDeactivated();
}
