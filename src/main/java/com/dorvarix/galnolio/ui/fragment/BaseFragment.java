/*
 * Base fragment whose helper returns the runtime subclass's simple class name.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
	public final String getSimpleClassName()
	{
		return getClass().getSimpleName();
	}

}
