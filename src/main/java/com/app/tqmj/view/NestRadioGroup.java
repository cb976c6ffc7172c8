/*
 * Keeps RadioButtons mutually exclusive even when they sit inside nested layouts, which the
 * platform RadioGroup does only for direct children. The buttons are collected once after
 * inflation, and each one reports its checks back to this group.
 */
package com.app.tqmj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/** RadioButton可以嵌套在子布局中的RadioGroup */
public class NestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	private final List<RadioButton> radioButtons = new ArrayList<RadioButton>();

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Buttons are gathered only here, so a button added later in code is not part of the
		// group.
		findRadioButtons(this);
	}

	private void findRadioButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				radioButtons.add((RadioButton) child);
				((RadioButton) child).setOnCheckedChangeListener(this);
			} else if (child instanceof ViewGroup) {
				// The recursion reaches buttons at any depth inside the group.
				findRadioButtons((ViewGroup) child);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The unchecks made by the loop below re-enter this method with isChecked false and stop
		// here, which ends the recursion.
		if (!isChecked) {
			return;
		}
		for (RadioButton button : radioButtons) {
			// The newly checked button is skipped so that it stays checked.
			if (button != buttonView) {
				button.setChecked(false);
			}
		}
	}
}
