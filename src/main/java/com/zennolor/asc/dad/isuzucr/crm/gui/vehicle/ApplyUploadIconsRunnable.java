/*
 * Runs on the UI thread after a delay set by updateUi. It swaps the arrow and upload status images
 * to the presenter's current resource ids, then stores the new upload drawable back on the
 * presenter.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.graphics.drawable.AnimationDrawable;

final class ApplyUploadIconsRunnable implements Runnable
{
	final DiagnosisUploadPresenter presenter;
	
	private final DiagnosisUploadScreen fragment;
	
	ApplyUploadIconsRunnable( DiagnosisUploadPresenter presenter, DiagnosisUploadScreen fragment )
	{
		this.presenter = presenter;
		this.fragment  = fragment;
	}
	
	@Override
	public void run()
	{
		// Apply new animation resources.
		this.fragment.toIcon.setImageResource(presenter.arrowResId);
		this.fragment.uploadStatusIcon.setImageResource( presenter.connectAnimResId );
		this.fragment.uploadStatusIcon.setBackgroundResource(presenter.statusBackgroundResId);
		
		// The cast requires connectAnimResId to name an animation-list resource.
		// StartUploadAnimationRunnable later starts the drawable stored here.
		this.presenter.uploadAnimation = (AnimationDrawable)this.fragment.uploadStatusIcon.getDrawable();
	}
}
