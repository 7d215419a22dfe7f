/*
 * Replaces the device's part of every SurfaceView during Robolectric tests, so a game drawing loop
 * gets real canvases to paint on. getHolder always hands back one Holder per view. Its lockCanvas
 * waits about one display frame, then returns a Canvas over a bitmap that is made on first use at
 * the view's size. Posting a frame and the surface callbacks do nothing, so the surface lifecycle
 * has to be driven by hand.
 */
package com.rentetia.slots;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's part of a SurfaceView: a holder whose canvas draws on a bitmap and, like a
 * display, hands out one frame about every 8 ms.
 */
@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowSurfaceView {

	/**
	 * Robolectric puts the shadowed SurfaceView here; the holder reads its width and height for
	 * the bitmap and the surface frame.
	 */
	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class Holder implements SurfaceHolder {

		private Bitmap bitmap;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			try {
				// The 8 ms pause paces a drawing loop like a display; if the sleeping thread is
				// interrupted, it gets a null canvas instead of a frame.
				Thread.sleep(8);
			} catch (InterruptedException e) {
				return null;
			}
			// The bitmap is built once, at the view's size at the first lock, and each later frame
			// draws over the same pixels.
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bitmap);
		}

		/**
		 * Posting is a no-op: whatever was drawn simply stays in the bitmap.
		 */
		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}

		@Override
		public Surface getSurface() {
			// No real Surface exists behind this holder.
			return null;
		}
	}
}
