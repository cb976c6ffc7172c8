/*
 * Shows one fragment of a fixed list in a container and hides the rest. Each fragment is added the
 * first time it is selected, and after that only its visibility is toggled, so fragment state
 * survives tab switches.
 */
package com.app.tqmj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.tqmj.view.NestRadioGroup;

import java.util.List;

/** 底部导航切换fragment：每个fragment只添加一次，之后显示或隐藏 */
public class FragmentTabAdapter {
	private List<Fragment> fragments;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
			NestRadioGroup radioGroup, int index) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		// The start tab is shown from the constructor; the radioGroup argument is not stored.
		getRadioGroup(index);
	}

	/**
	 * i is the list position to show, e.g. i = 2 shows or adds fragments.get(2) and hides every
	 * other added fragment; an i outside the list adds nothing and hides them all.
	 */
	public void getRadioGroup(int i) {
		FragmentManager manager = fragmentActivity.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		for (int j = 0; j < fragments.size(); j++) {
			Fragment fragment = fragments.get(j);
			if (j == i) {
				if (fragment.isAdded()) {
					ft.show(fragment);
				} else {
					ft.add(fragmentContentId, fragment);
				}
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commit();
		// Running the transaction right away means isAdded and isVisible are already current when
		// this method returns.
		manager.executePendingTransactions();
	}
}
