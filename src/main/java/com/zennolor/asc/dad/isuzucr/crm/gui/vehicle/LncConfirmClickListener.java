/*
 * Handles the two buttons of the name confirmation screen, logging each press's label first. OK
 * checks the fragment's userName through the controller and requests registration on SUCCESS. Edit
 * goes back to the username registration screen, carrying the name.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.callback.ResponseStatus;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public final class LncConfirmClickListener extends ActionHandler
{           
    final NameConfirmScreen fragment;

    public  LncConfirmClickListener(final NameConfirmScreen fragment, CrmMainController presenter)
    {
    	super(presenter);
    	this.fragment = fragment;
    	// buttonId holds this screen's layout id, not a button id. It is passed to requestShowScreen
    	// when Edit is pressed.
    	this.buttonId =  R.layout.crm_frgmcrm003name_confirm;
    }
    
    @Override
	public void onClick(  View v )
    {
	    switch ( v.getId() )
	    {
		case R.id.btnCrmLncConfirmOk:
		{
			this.fragment.getActivity();
			final String label = CrmStrings.getLabel( "crm_lncconfirm_ok" );
			this.presenter.logPressButton( label );
			// Any result other than SUCCESS, including null, shows dialog crm_ons002_009 and stays
			// on this screen.
			final ResponseStatus status = this.presenter.checkUsername( this.fragment.userName );
			if ( ResponseStatus.SUCCESS.equals( status ) )
			{
				this.presenter.requestRegistration();
			}
			else
			{
				this.presenter.showDialog( R.string.crm_ons002_009 );
			}
        }
		break;
		
        case R.id.btnCrmLncConfirmEdit:
        {
	        this.fragment.getActivity();
	        final String label = CrmStrings.getLabel( "crm_lncconfirm_edit" );
			this.presenter.logPressButton( label );
            Bundle args = new Bundle();
            // This is the same key NameConfirmScreen reads its name from.
            args.putString( "ARGUMENT_USER_NAME_REGISTERED" , this.fragment.userName );
            
            this.presenter.requestShowScreen( buttonId, R.layout.crm_frgmcrm002register_username, args );
        }
        break;

        // Clicks from any other view are ignored.
        default:
            break;
	    }
    }
}
