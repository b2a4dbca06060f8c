/*
 * Launch step that immediately opens TitleActivity, passing the negotiation-failed flag as an int
 * extra, then finishes itself so it does not remain on the back stack.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EntryActivity
extends Activity
{
	/** ネゴシエーション失敗→タイトルで表示 */
	protected int negotiationFailed = 0;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Intent intent
			= new Intent( this, TitleActivity.class );
		
		// インテントに付随情報格納
		// Intentに保持可能な型である整数値を格納
		intent.putExtra( "keyIsNegotiationFailed", negotiationFailed );

		startActivity( intent );
		finish();
	}
}
