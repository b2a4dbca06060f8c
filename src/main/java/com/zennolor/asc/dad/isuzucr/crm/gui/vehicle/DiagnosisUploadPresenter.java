/*
 * Drives a two-phase transfer: startDownload connects through the data manager, and onError
 * receives the download-side statuses. A SUCCESS there calls startUpload, whose statuses then
 * arrive in onProgress. Each callback writes resource ids and a TransferState into fields, and
 * updateUi copies them onto the screen's views. The screen is held only through a WeakReference,
 * so callbacks that find it cleared change nothing. onClick reads the state to decide whether the
 * confirm button cancels the running phase or returns to the menu, and the retry actions re-enter
 * startDownload or startUpload.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.callback.ErrorCodeListener;
import com.zennolor.asc.dad.isuzucr.crm.callback.ProgressListener;
import com.zennolor.asc.dad.isuzucr.crm.callback.SendStatus;
import com.zennolor.asc.dad.isuzucr.crm.callback.UploadStatus;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

import java.lang.ref.WeakReference;

public final class DiagnosisUploadPresenter extends ActionHandler implements ProgressListener, ErrorCodeListener
{
	/**
	 * Stays NOT_START until startDownload runs; onClick switches on this value.
	 */
	private TransferState		state            		= TransferState.NOT_START;
	private int 				messageResId 			= R.string.crm010msg1;
	private int					iconAnimResId			= R.anim.crm_anim_receiving;
	private int 				iconBackgroundResId      = R.drawable.isz_status_base_bottom_off;	
	/**
	 * These three fields are package-private because ApplyUploadIconsRunnable reads them after its
	 * delay, not when updateUi runs.
	 */
	int							connectAnimResId   		= R.anim.crm_anim_connect_off;
	int 						statusBackgroundResId   = R.drawable.isz_status_base_bottom_off;
	int 						arrowResId				= R.drawable.isz_status_arrow_n;
	/**
	 * Percent reported by the data manager callbacks. updateUi shows it only when it is zero or
	 * more, and onClick refuses to cancel an upload at 100.
	 */
	private int 				progress         		= 0;
	private int					buttonTextResId  		= R.string.crm010_cancel; 
	private WeakReference<DiagnosisUploadScreen> fragmentRef;

	/**
	 * Both drawables are captured from views so the posted runnables can start them later on the
	 * UI thread.
	 */
	AnimationDrawable 	connectAnimation;
	AnimationDrawable 	uploadAnimation;
	
	private String distributeCode;
	private String country;	
	private String modelCode;
	private CountryPreferences preferences;
	
		/**
		 * The fragment must already be attached to an activity, because getActivity is
		 * dereferenced at once to open the "COUNTRY_PREFERENCES" shared preferences.
		 */
		public  DiagnosisUploadPresenter(CrmMainController presenter, final DiagnosisUploadScreen fragment )
		{
			super(presenter);
			// buttonId holds this screen's layout id. It is passed to requestShowScreen as the
			// current screen when OK leads to the menu.
			this.buttonId = R.layout.crm_frgmcrm010diagnosis_data_upload;
			this.fragmentRef= new WeakReference<DiagnosisUploadScreen>( fragment );
			
			SharedPreferences prefs = this.fragmentRef.get().getActivity().getSharedPreferences("COUNTRY_PREFERENCES",Context.MODE_PRIVATE);			
			this.preferences = new CountryPreferences(prefs);
			this.country = this.preferences.getSelectedCountry();
			// The country code is stored as modelCode and later sent with distributeCode in
			// sendRequest.
			this.modelCode = this.preferences.getCountryCode();	
			this.distributeCode = this.preferences.preferences.getString(" KEY_DISTRIBUTE_CODE", "000011");
		} 
		
		/**
		 * Handles statuses of the upload phase. The confirm button is re-enabled first. Every case
		 * except PROGRESS changes the label to OK and sets a terminal state, so the next press
		 * navigates to the menu instead of cancelling.
		 */
		@Override
		public final void onProgress(  final SendStatus status, int progress )
		{
			final String message = "Uploading#onFinish:" + status + "," + progress;
			
			final DiagnosisUploadScreen fragment = fragmentRef.get();
			
			if ( fragment != null )
			{
				this.progress = progress;  
				fragment.confirmButton.setEnabled( true );

				BaseAction action;
				
				
				switch ( status )
				{
				case PROGRESS:
					// At 100 percent the button is disabled again, which matches onClick skipping
					// the cancel once progress is 100.
					if ( progress == 100 )
					{
						fragment.confirmButton.setEnabled( false );
					}
					break;

				// This is the only case that switches the status background to the "on" drawable.
				case SUCCESS:
					this.buttonTextResId  		= R.string.crm_ok;
					this.state					= TransferState.COMPLETED;
					this.connectAnimResId    	= R.anim.crm_anim_success;
					this.statusBackgroundResId	= R.drawable.isz_status_base_bottom_on;
					this.messageResId			= R.string.crm010msg4;	
					
					break;

				case ERROR:
					this.state					= TransferState.FAILED;
					this.connectAnimResId    	= R.anim.crm_anim_fail;
					this.buttonTextResId		= R.string.crm_ok;
					this.messageResId			= R.string.crm010msg3;
					
					break;

				case USER_CANCEL:
					this.buttonTextResId  		= R.string.crm_ok;
					this.state					= TransferState.CANCELED;
					this.connectAnimResId		= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					
					break;

				// A dialog without an action is shown here, unlike SERVER_MAINTENANCE in onError,
				// which attaches ServerMaintenanceAction.
				case MAINTENANCE:
					this.presenter.showDialog( R.string.crm_ons002_010 );
					this.state				= TransferState.FAILED;
					this.connectAnimResId	= R.anim.crm_anim_fail;
					this.buttonTextResId  	= R.string.crm_ok;
					this.messageResId		= R.string.crm010msg3;
					break;

				case TIMEOUT_SERVER:
					this.buttonTextResId  		= R.string.crm_ok;
					this.state					= TransferState.FAILED;
					this.connectAnimResId		= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					// Accepting either retry dialog calls startUpload again, resetting progress to
					// 0.
					action = new RetryUploadTimeoutAction( this, this.presenter );
					this.presenter.showDialog( R.string.crm_ons003_005, action );
						
					break;

				case NOT_CONNECT_NET:
					this.buttonTextResId  		= R.string.crm_ok;
					this.state					= TransferState.FAILED;
					this.connectAnimResId		= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					action = new RetryUploadAction( this, this.presenter );
					this.presenter.showDialog( R.string.crm_ons003_006, action );
					
					break;

				// Any status not listed is treated as a cancellation.
				default:
					this.buttonTextResId  		= R.string.crm_ok;
					this.state					= TransferState.CANCELED;
					this.connectAnimResId		= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
						
					break;
				}

				// This runs for PROGRESS too, so the percentage text and the bar refresh on every
				// report.
				this.updateUi();
			}
		}

		/**
		 * Handles statuses of the download and connection phase, with the same early re-enable of
		 * the button as onProgress. SUCCESS does not set a state itself. It marks the acquire icon
		 * as successful and chains into startUpload, which sets UPLOADING.
		 */
		@Override
		public final void onError(  final UploadStatus status, int progress )
		{
			final String message = "Downloading#onFinish:" + status + "," + progress;
			
			final DiagnosisUploadScreen fragment = fragmentRef.get();
			
			if ( fragment != null )
			{
				this.progress = progress;  
				fragment.confirmButton.setEnabled( true );
				
				BaseAction action = null;
				
				switch ( status )
				{
                case SUCCESS:
                	this.iconBackgroundResId   = R.drawable.isz_status_base_bottom_on;
                	this.iconAnimResId	= R.anim.crm_anim_success;
                	// Because iconAnimResId is now the success animation, the updateUi calls that
                	// follow post the delayed swap to the upload icons.
                	this.startUpload();
                	break;
                	
                // Only the progress value and the button re-enable apply; no resources change.
                case PROGRESS:
                	
                	break;
                	
				case OVERLAPPED:
					this.iconAnimResId	= R.anim.crm_anim_fail;
	// The country stored from preferences is compared with the Thailand string to choose the
	// message. The fragment is known non-null from the check above.
	if( this.country.equals(this.fragmentRef.get().getResources().getString(R.string.country_thailand)) ){
		this.messageResId		= R.string.crm010msg6;
	}else {
		this.messageResId		= R.string.crm010msg6_othercountry;
	}
					this.buttonTextResId = R.string.crm_ok;
					this.state			 = TransferState.FAILED;
					
					break;
                    
				case NOT_CONNECT_NET:
					this.buttonTextResId = R.string.crm_ok; 
					this.state			 = TransferState.FAILED;
					this.iconAnimResId = R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					// Accepting either download retry dialog calls startDownload, which reconnects
					// from the start.
					action = new RetryDownloadAction( this, this.presenter );
					this.presenter.showDialog( R.string.crm_ons003_004, action );
					
					break;

				case USER_CANCEL:
					this.buttonTextResId = R.string.crm_ok;
					this.state		 	 = TransferState.CANCELED;
					this.iconAnimResId	= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
						
					break;
					
				case TIMEOUT_UNIT:
					this.buttonTextResId = R.string.crm_ok;
					this.state			 = TransferState.FAILED; 
					this.iconAnimResId	= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					action = new RetryDownloadTimeoutAction( this, this.presenter );
					this.presenter.showDialog( R.string.crm_ons003_003, action );
						
					break;
				
				case SERVER_MAINTENANCE:
					this.buttonTextResId = R.string.crm_ok; 
					this.state			 = TransferState.FAILED;
					this.iconAnimResId	= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg3;
					// ServerMaintenanceAction adds no onAccept, so accepting does only what
					// BaseAction does.
					action = new ServerMaintenanceAction( this, this.presenter );
					this.presenter.showDialog( R.string.crm_ons002_010, action );
							
					break;
					
				default:
					// Unlisted statuses use message crm010msg5 rather than crm010msg3, which every
					// named failure uses.
					this.iconAnimResId	= R.anim.crm_anim_fail;
					this.messageResId			= R.string.crm010msg5;
					this.buttonTextResId = R.string.crm_ok;
					this.state			 = TransferState.FAILED;
								
					break;
					
				}
				
				this.updateUi();
			}
		}
	
		/**
		 * While the screen and its confirm button exist, the call is handled as a press of that
		 * button, returning true. That press cancels or goes to the menu depending on state.
		 * Otherwise it returns false.
		 */
		@Override
		public final boolean isBlocked()
		{
			final DiagnosisUploadScreen fragment = this.fragmentRef.get();
			
			if ( fragment != null && fragment.confirmButton != null )
			{
				onClick( fragment.confirmButton );
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * Resets progress and every phase resource for a fresh download. This is also the entry
		 * point for both download retries. It dereferences the fragment, so it needs the screen to
		 * still exist.
		 */
		public final void startDownload()
		{
			this.state            = TransferState.DOWNLOADING;
			this.progress         = 0;
			this.buttonTextResId  = R.string.crm010_cancel;
			this.iconAnimResId	  = R.anim.crm_anim_receiving;
			this.arrowResId		  = R.drawable.isz_status_arrow_n;

			
			this.connectAnimResId = R.anim.crm_anim_connecting;
			
	if( this.country.equals(this.fragmentRef.get().getResources().getString(R.string.country_thailand)) ){
		this.messageResId		= R.string.crm010msg1;
	}else {
		this.messageResId		= R.string.crm010msg1_othercountry;
	}
			// This method should be called after setting all state values.
			this.updateUi();
			
			// This presenter is passed as the listener for the connection.
			this.presenter.activity.getDataManager().connect( this );
		}
		
		/**
		 * Entered from a download SUCCESS or from either upload retry. The arrow switches to the
		 * forward image, and the upload is requested with the stored modelCode and distributeCode.
		 */
		public final void startUpload()
		{
			this.state              = TransferState.UPLOADING;
			this.progress           = 0;
			this.buttonTextResId    = R.string.crm010_cancel;
			this.connectAnimResId   = R.anim.crm_anim_uploading;
			this.arrowResId			= R.drawable.isz_status_arrow_f;
			this.messageResId		= R.string.crm010msg2;

			// This method should be called after setting all state values.
			this.updateUi();
			
		    this.presenter.activity.getDataManager().sendRequest( this, this.modelCode , this.distributeCode);
		}
		
		/**
		 * Does nothing once the fragment is cleared or marked detached. Otherwise it pushes every
		 * field onto the views, restarts the connect animation, and, only after a successful
		 * download, schedules the upload icon changes.
		 */
		public final void updateUi()
		{
			final String message = "updateStatusUi:" + this.progress;
			
			final DiagnosisUploadScreen fragment = this.fragmentRef.get();
			if ( fragment != null && ! fragment.detached )
			{
				fragment.acquireStatusIcon.setImageResource( this.iconAnimResId );
				
				fragment.acquireStatusIcon.setBackgroundResource( this.iconBackgroundResId );
				
				fragment.tvmessage   .setText( fragment.getString( this.messageResId   ) ); 
				
				// A negative progress leaves the bar and percentage as they were. For example, -1
				// skips the update, while 40 shows "40%".
				if ( this.progress >= 0 )
				{
					fragment.percentageText.setText( this.progress + "%" ); 
					fragment.progressBar   .setProgress( this.progress );
				}
				
				fragment.confirmButton .setText( fragment.getString( this.buttonTextResId ) ); 
				
				fragment.acquireStatusIcon.clearAnimation();
				fragment.uploadStatusIcon.clearAnimation();
				
				// The cast requires iconAnimResId to be an animation-list resource. The animation
				// is started through post rather than directly.
				this.connectAnimation = (AnimationDrawable)fragment.acquireStatusIcon.getDrawable();
				fragment.acquireStatusIcon.post( new StartConnectAnimationRunnable( this ) );
				if(this.iconAnimResId == R.anim.crm_anim_success){
				// The order is fixed by the delays: the icons swap at 1000 ms and store
				// uploadAnimation, then the start at 1100 ms reads it.
				fragment.toIcon.postDelayed( new ApplyUploadIconsRunnable( this, fragment ), 1000 );	
				fragment.uploadStatusIcon.postDelayed( new StartUploadAnimationRunnable( this ), 1100 ); 
				}
			}
		}

		/**
		 * Only the confirm button is handled, and only while the fragment exists. The logged label
		 * is the cancel label unless the state is terminal. NOT_START only logs.
		 */
		@Override
		public final void onClick(  View v )
		{
			final DiagnosisUploadScreen fragment = fragmentRef.get();  
			
			if ( v.getId() == R.id.btnCrm010Confirm && fragment != null )
			{
				// Write Down Button Label.
				v.getContext();
				String label = CrmStrings.getLabel( "crm010_cancel" );
				
				switch ( this.state )
				{
				case CANCELED:
				case COMPLETED:
				case FAILED:
					v.getContext();
					label = CrmStrings.getLabel( "crm_ok" );
					// "OK" be lead to CRM Main Menu.
					this.presenter.requestShowScreen( buttonId, R.layout.crm_frgmcrm001crmmenu  );
					break;
					
				case DOWNLOADING:
					// Cancelling a download disables the button until the next callback re-enables
					// it.
					this.presenter.activity.getDataManager().cancelRequestDrmData();
					fragment.confirmButton.setEnabled( false );
					break;

				case UPLOADING:
					// At 100 percent no cancel is sent and the button stays as it was.
					if ( this.progress != 100 )
					{
						this.presenter.activity.getDataManager().cancelRequest();
						fragment.confirmButton.setEnabled( false );
					}
					break;
					
				default:
					
					break;
				}
				
				this.presenter.logPressButton( label );
			}
		}
}
