/*
 * Holds the context, host and inflater a lock page needs, builds the page's view through initView
 * while constructing, then registers with the EventRegistry. Both event callbacks do the same
 * thing: they notify the subclass's adapter when it has one.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvarix.galnolio.ui.adapter.NotificationAdapter;
import com.dorvarix.galnolio.util.EventRegistry;
import com.dorvarix.galnolio.util.LockEventListener;

/**
 * Abstract base for a lock screen page whose adapter is refreshed on lock
 * events.
 */
public abstract class LockerScreenBase implements LockEventListener {

	private Context context;
	private LockerView host;
	private LayoutInflater inflater;

	public LockerScreenBase(Context context, LockerView host) {
		this.context = context;
		this.host = host;
		inflater = LayoutInflater.from(context);
		// initView runs inside this constructor, before the subclass's own field initializers and
		// constructor body, so it can rely only on the three fields set above.
		initView();

		EventRegistry.getInstance(context).register(this);
	}

	protected final LayoutInflater getInflater() {
		return inflater;
	}

	final public Context getContext() {
		return context;
	}

	final public LockerView getHost() {
		return host;
	}

	public abstract NotificationAdapter getAdapter();

	public abstract View getView();

	protected abstract void initView();

	@Override
	final public void onDataChanged() {
		NotificationAdapter adapter = getAdapter();

		if (getAdapter() != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	final public void onStateChanged() {
		NotificationAdapter adapter = getAdapter();

		if (getAdapter() != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
