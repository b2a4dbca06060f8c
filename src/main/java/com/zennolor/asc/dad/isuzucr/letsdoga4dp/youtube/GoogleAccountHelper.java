package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;

import java.io.IOException;

/**
 * Asks AccountManager for a YouTube token for the selected Google account and reports the outcome.
 * This object is its own token callback.
 */
public final class GoogleAccountHelper implements AccountManagerCallback<Bundle> {

	/** Account name key saved */
	private static final String KEY_YOUTUBE_ACCOUNT_NAME = "key_youtube_account_name";

	/** YouTube Authentication string */
	private static final String AUTH_TOKEN_TYPE = "oauth2:https://www.googleapis.com/auth/youtube";

	/** Result of the authentication */
	private AuthResult state = AuthResult.FAILURE;

	/** Reception of an authentication result */
	private AuthResultListener listener = null;

	/** Reception of a reauthentication result */
	private AuthCallback callback = null;

	/** SharedPreferences */
	private SharedPreferences preferences = null;

	/** Manager of Google account */
	private AccountManager accountManager = null;

	/** Selected Google account */
	private Account selectedAccount = null;

	/** Authentication token */
	private String authToken = null;

	/** It waits authentication */
	private boolean authPending = false;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            Context
	 */
	public GoogleAccountHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		accountManager = AccountManager.get(context);
		// Starts as empty rather than null, so isAuthorized() is false until a token arrives.
		authToken = "";
	}

	/**
	 * Save an account name to SharedPreferences.
	 *
	 * @param name
	 *            Name of account
	 */
	private void saveAccountName(String name) {
		String lastName = preferences.getString(KEY_YOUTUBE_ACCOUNT_NAME, null);
		// Writes only when the name has changed, which skips a needless commit.
		if (!StringUtils.equalsIgnoreNull(name, lastName)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(KEY_YOUTUBE_ACCOUNT_NAME, name);
			editor.commit();
		}
	}

	/**
	 * Get Google accounts.
	 * 
	 * @return Google accounts
	 */
	private Account[] getAccounts() {
		// Only accounts of the Google type are listed, and the list may be empty.
		return accountManager.getAccountsByType("com.google");
	}

	/**
	 * Request authorization for the use of YouTube Data API.
	 */
	private void requestToken() {
		// Reset first, so any outcome that does not reach success leaves FAILURE.
		state = AuthResult.FAILURE;
		// With no handler given, the answer comes back to run() on the main thread.
		accountManager.getAuthToken(selectedAccount, AUTH_TOKEN_TYPE,
				new Bundle(), true, this, null);
	}

	/**
	 * Register for callback.
	 *
	 * @param l
	 *            Callback
	 */
	public final void setCallback(AuthCallback l) {
		callback = l;
		// Registering a callback starts a token request at once.
		requestToken();
	}

	/**
	 * Register for listener.
	 *
	 * @param l
	 *            Listener
	 */
	public final void setListener(AuthResultListener l) {
		listener = l;
	}

	/**
	 * Set the account specified by the name as selected.
	 * 
	 * @param name
	 *            Account name
	 */
	public final void selectAccount(String name) {
		if (!StringUtils.isEmpty(name)) {
			for (Account account : getAccounts()) {
				if (name.equals(account.name)) {
					selectedAccount = account;
					return;
				}
			}
		}

		// An empty or unknown name clears the selection.
		selectedAccount = null;
	}

	/**
	 * Restore a selected account.
	 *
	 * @return If succeeded, true
	 */
	public final boolean restoreSelectedAccount() {
		String lastName = preferences.getString(KEY_YOUTUBE_ACCOUNT_NAME,
				null);
		if (!StringUtils.isEmpty(lastName)) {
			for (Account account : getAccounts()) {
				if (lastName.equals(account.name)) {
					selectedAccount = account;
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Get logged-in Google account names.
	 *
	 * @return Logged-in Google account names
	 */
	public final String[] getAccountNames() {
		// Returns null, not an empty array, when no Google account exists.
		String[] result = null;
		Account[] accounts = getAccounts();
		if (accounts != null && accounts.length > 0) {
			result = new String[accounts.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = accounts[i].name;
			}
		}

		return result;
	}

	/**
	 * Request the authorization token again.
	 */
	public final void refreshToken() {
		requestToken();
	}

	/**
	 * Clear the authorization token and the saved account name.
	 */
	public final void clearAccount() {
		authToken = "";
		// Stores an empty name, so restoreSelectedAccount() returns false afterward.
		saveAccountName("");
	}

	/**
	 * Verify authorization.
	 *
	 * @return If succeeded, true
	 */
	public final boolean isAuthorized() {
		return !StringUtils.isEmpty(authToken);
	}

	/**
	 * Get authorization token.
	 *
	 * @return Authorization token
	 */
	public final String getAuthToken() {
		return authToken;
	}

	/*
	 * (Non Javadoc)
	 * @see android.accounts.AccountManagerCallback#run(android.accounts.AccountManagerFuture)
	 */
	@Override
	public final void run(AccountManagerFuture<Bundle> result) {
		Intent intent = null;
		try {
			Bundle result2 = result.getResult();
			if (result2.containsKey(AccountManager.KEY_INTENT)) {
				// Only the first consent request in a row is passed on. A second request in a row
				// ends as FAILURE and clears the pending flag.
				if (!authPending) {
					authPending = true;
					state = AuthResult.REQUEST_AUTHORIZATION;
					intent = (Intent) result2.getParcelable(AccountManager.KEY_INTENT);
					// NEW_TASK is cleared so the caller can start the consent screen for a result
					// in its own task.
					intent.setFlags(intent.getFlags()
							& ~Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					authPending = false;
					state = AuthResult.FAILURE;
				}
			} else if (result2.containsKey(AccountManager.KEY_AUTHTOKEN)) {
				authPending = false;
				authToken = result2.getString(AccountManager.KEY_AUTHTOKEN);
				if (authToken != null) {
					state = AuthResult.SUCCESS;
					// The account name is saved only after a token has been obtained.
					saveAccountName(selectedAccount.name);
				}
			}
		} catch (OperationCanceledException e) {
			// A cancelled or failed request leaves the state at FAILURE as reset in
			// requestToken().
			authPending = false;
			e.getMessage();
		} catch (AuthenticatorException e) {
			authPending = false;
			e.getMessage();
		} catch (IOException e) {
			authPending = false;
			e.getMessage();
		}

		// While consent is pending, or when no callback is set, the listener gets the state and
		// intent. Otherwise the callback receives the state.
		if (authPending || callback == null) {
			listener.onAuthResult(state, intent);
		} else {
			callback.onAuthResult(state);
			if (state != AuthResult.REQUEST_AUTHORIZATION) {
				callback = null;
			}
		}
	}
}
