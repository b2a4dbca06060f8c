package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

@SuppressWarnings("javadoc")
public final class SimpleLoadArgs
implements PagedRequest {

	public final boolean enabled;
	public final boolean visible;
	public String label;
	
	public SimpleLoadArgs(boolean enabled) {
		this.enabled = enabled;
		// visible is always false, so isLastPage never reports true.
		this.visible = false;
	}

	@Override
	public final boolean isFirstPage() {
		return enabled;
	}

	@Override
	public final boolean isLastPage() {
		return visible;
	}

}
