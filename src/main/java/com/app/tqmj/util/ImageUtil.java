/*
 * Builds the intents for picking a gallery image and for taking a photo into a timestamped file
 * under the camera folder. Afterwards it turns the returned result back into a file path.
 */
package com.app.tqmj.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** 选择图片与拍照 */
public class ImageUtil {

	/** 拍照图片的保存目录 */
	public static String getDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/tqmj/camera";
	}

	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	public static Intent takeBigPicture() {
		// The file name is the current milliseconds, so two shots within one millisecond share a
		// name; the folder is not created here.
		File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/** 拍照时为输出文件，选择图片时为所选图片的路径 */
	public static String retrievePath(Context context, Intent source, Intent data) {
		Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output extra of the sent intent wins, and the returned data's uri is used only
		// without it; source must therefore be the intent this class built.
		Uri uri = output != null ? output : data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file uri already holds the path. Other uris are looked up in the resolver's DATA
		// column, and null is returned when the cursor or its first row is missing.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closing in finally releases the cursor on both the found and the empty path.
			cursor.close();
		}
	}
}
