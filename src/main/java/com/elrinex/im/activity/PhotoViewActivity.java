/*
 * Shows one image full screen: onCreate loads the picture named by the intent's "url" extra into
 * the PhotoView through a ScaleTransform, and any tap on the picture closes the screen.
 */
package com.elrinex.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elrinex.dfthim.R;
import com.elrinex.im.transform.ScaleTransform;
import com.elrinex.im.utils.ImImageUtils;
import com.elrinex.im.widget.photo.PhotoView;
import com.elrinex.im.widget.photo.PhotoViewAttacher;

public class PhotoViewActivity extends Activity {

	private PhotoView mPhotoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_photo_view);

		mPhotoView = findViewById(R.id.im_photo_view);

		// With no intent or no "url" extra the view stays empty, but the tap listener below is
		// still set so the screen can be closed.
		if (getIntent() != null && getIntent().hasExtra("url")) {
			String mUrl = getIntent().getStringExtra("url");
			ImImageUtils.load(mPhotoView, mUrl, new ScaleTransform(mPhotoView));
		}

		mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
	}
}
