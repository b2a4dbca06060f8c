/*
 * Fragment that shows the download and upload progress. onCreateView inflates the layout, creates
 * the presenter, binds the views and starts the download. The view fields are package-private so
 * the presenter and its runnables write to them directly.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class DiagnosisUploadScreen extends BaseFragment
{
	ProgressBar progressBar;
	TextView    percentageText;
	ImageView 	acquireStatusIcon;
	ImageView 	toIcon;
	ImageView 	uploadStatusIcon;
	TextView tvmessage;
	Button confirmButton;
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		final View frgmv = inflater.inflate( R.layout.crm_frgmcrm010diagnosis_data_upload, container, false );
		// The presenter's constructor reads preferences through getActivity. It must exist before
		// bindViews, which registers it as the click listener and calls its updateUi.
		this.presenter = new DiagnosisUploadPresenter(CrmMainController.getInstance((CRMMainActivity) getActivity()), this );
		// Views are bound before startDownload runs, because startDownload's updateUi writes to
		// them.
		this.bindViews( frgmv ) ;
		((DiagnosisUploadPresenter)this.presenter).startDownload();

		return frgmv;
	}

	@Override 
	protected final void bindViews( View frgmv )
	{
		if ( frgmv != null )
		{
			
			this.confirmButton			= (Button)frgmv.findViewById( R.id.btnCrm010Confirm );
			
			    
				this.confirmButton.setTextColor(Color.WHITE);
			
			this.acquireStatusIcon 		= (ImageView)frgmv.findViewById( R.id.imvCrm010AcquireStatus );
			this.toIcon					= (ImageView)frgmv.findViewById( R.id.imvCrm010IconTo );
			this.uploadStatusIcon 		= (ImageView)frgmv.findViewById( R.id.imvCrm010UploadStatus );
			this.tvmessage    		 	= (TextView)frgmv.findViewById( R.id.tvCrm010Msg );
			this.progressBar 			= (ProgressBar)frgmv.findViewById( R.id.prCrm010Progress );
			this.percentageText			= (TextView)frgmv.findViewById( R.id.tvCrm010Percentage );

			// The presenter's onClick ignores every id except btnCrm010Confirm. The updateUi call
			// that follows shows the initial resources before the download starts.
			this.confirmButton.setOnClickListener( this.presenter );
			((DiagnosisUploadPresenter)this.presenter).updateUi();
		}
	}
	
}
