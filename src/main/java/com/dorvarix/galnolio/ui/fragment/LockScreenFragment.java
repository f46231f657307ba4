/*
 * Shows a grid of lock screen choices through a LockScreenAdapter and keeps one inflated view for
 * the fragment's lifetime. Each later onCreateView returns that same view, and the grid is
 * refreshed whenever the fragment resumes.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorvarix.galnolio.ui.adapter.LockScreenAdapter;

import com.dorvarix.galnolio.R;

public class LockScreenFragment extends BaseFragment {
	
	private View rootView;
	
	private LockScreenAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_locker_screen, container, false);
			GridView gridView = (GridView) rootView.findViewById(R.id.gv_lock_type);
			adapter = new LockScreenAdapter(getActivity());
			gridView.setAdapter(adapter);
		} else {
			// The cached view may still be attached to the container from an earlier view
			// creation. Detaching it first lets the fragment add it again, since Android throws if
			// a child view already has a parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The adapter is set in onCreateView, which runs before onResume.
		adapter.notifyDataSetChanged();
	}

}
