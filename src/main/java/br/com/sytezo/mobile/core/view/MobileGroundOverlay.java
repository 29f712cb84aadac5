package br.com.sytezo.mobile.core.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that fills a ground overlay's image once the bitmap has loaded. Picasso holds
 * targets weakly, so the caller must keep a reference until onLoaded fires.
 */
public class MobileGroundOverlay implements Target {

	private GroundOverlayOptions groundOverlayOptions;
	private OnGroundOverlayLoadedListener onGroundOverlayLoadedListener;

	public MobileGroundOverlay(GroundOverlayOptions groundOverlayOptions, OnGroundOverlayLoadedListener onGroundOverlayLoadedListener) {
		this.groundOverlayOptions = groundOverlayOptions;
		this.onGroundOverlayLoadedListener = onGroundOverlayLoadedListener;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
		groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap));
		onGroundOverlayLoadedListener.onLoaded(this);
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {
		onGroundOverlayLoadedListener.onLoaded(this);
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {
		// loading image as ground overlay
	}

	public GroundOverlayOptions getGroundOverlayOptions() {
		return groundOverlayOptions;
	}

	/**
	 * Listener to get notified about when the image is set at the ground overlay.
	 */
	public interface OnGroundOverlayLoadedListener {
		/**
		 * Notify that loading the image of the given overlay has finished, successfully or not.
		 * @param mobileGroundOverlay
		 */
		void onLoaded(MobileGroundOverlay mobileGroundOverlay);
	}
}
