/*
 * Renders a tracked ad into a container and later measures where it sits on screen. render first
 * releases the previous view, then either fills the container or builds a view kept by weak
 * reference, which refreshVisibility uses to update visibleRect.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewAdItem extends AdResourceBuilder {
	public WeakReference<View> viewRef;
	
	@Override
	public void render(Context context,ViewGroup container) {
		try {
			releaseView(viewRef);
			TrackConfig config = this.holder.adConfig.trackConfig;
			// Type 1 fills the container directly and keeps no view reference, so
			// refreshVisibility then does nothing.
			if (config.type == 1) {
				this.helper.fillView(context, config,
						container, this);
			}else{
				View view = this.helper.createView(context, config,
						container, this);
				// The weak reference lets the view be collected once the container drops it;
				// refreshVisibility then does nothing.
				this.viewRef = new WeakReference<View>(view);
			}
		}catch (Exception ignored) {}
	}

	@Override
	public void refreshVisibility() {
		if ((this.viewRef != null) && (this.viewRef.get() != null)) {
			this.viewRef.get().getGlobalVisibleRect(this.visibleRect);
		}
	}
}
