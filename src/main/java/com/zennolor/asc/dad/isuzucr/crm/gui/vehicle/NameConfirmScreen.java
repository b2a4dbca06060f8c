/*
 * Fragment that shows the user name passed in its arguments. It wires its OK and Edit buttons to
 * LncConfirmClickListener, which reads userName back from this fragment.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class NameConfirmScreen extends BaseFragment
{
	private Button confirmButton;
	private Button editButton; 
	private TextView userNameText;

	/**
	 * Package-private so LncConfirmClickListener can read it when a button is pressed.
	 */
	String userName;
	
	/**
	 * Data arrives only through the arguments bundle, never through this constructor.
	 */
	public NameConfirmScreen( )
	{
	}
	
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View frgmv = inflater.inflate( R.layout.crm_frgmcrm003name_confirm, container, false );
		// The listener is created before bindViews, which attaches it to both buttons.
		this.presenter = new LncConfirmClickListener( this,CrmMainController.getInstance((CRMMainActivity) getActivity()));		
		bindViews( frgmv );

		return frgmv;
	}

	@Override
	protected final void bindViews( View frgmv )
	{
		if ( frgmv != null )
		{
			this.confirmButton = (Button)frgmv.findViewById( R.id.btnCrmLncConfirmOk );
			this.editButton    = (Button)frgmv.findViewById( R.id.btnCrmLncConfirmEdit );
			this.userNameText  = (TextView)frgmv.findViewById( R.id.tvLncConfirmUsername );
			
			// The caller must set arguments, or getArguments returns null and this throws. A
			// missing key gives null, which the concatenation below shows as "null".
			this.userName		= getArguments().getString( "ARGUMENT_USER_NAME_REGISTERED" );
			final String yourname = this.getString( R.string.crm_lncconfirm_yourname );
			this.userNameText.setText( yourname + this.userName ) ;
			
			this.confirmButton.setOnClickListener( this.presenter );
			this.editButton   .setOnClickListener( this.presenter );
		}
	}
}
