/*
 * A single no-argument callback for image-touch events.
 */
package com.app.tqmj.interfaces;

public interface OnImageTouchedListener {

	void onImageTouched();

}
