/*
 * Shows the username registration screen. onCreateView reads the country code, caches resources
 * and a Handler, and creates the presenter before bindViews, which needs all of them. For the
 * Thailand code the user types a name, prefilled from the arguments, and the enter button goes to
 * the presenter. For other codes the input is hidden and the default name is registered one second
 * later. onDestroyView cancels that pending task, and onDetach hides the keyboard.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class RegisterUsernameFragment extends BaseFragment {
  private View rootView;
  Resources resources;
  private TextView othercountryEnterMessage;
  private TextView othercountryMessage;
  /**
   * Read from CountryPreferences in onCreateView and compared with the Thailand code to choose the
   * manual or the automatic path.
   */
  private String countryCode;
  /**
   * Runs RegisterUsernameDelayTask on the thread that created it; onDestroyView removes all its
   * pending posts.
   */
  private Handler handler;
  private Button enterButton;
  /**
   * Read by the presenter to hide the keyboard and to enable or disable typing. It is null until
   * bindViews runs.
   */
  EditText userNameInput;

  @Override
  protected final void bindViews(View mainView) {
    if (null == mainView) {
      return;
    }
    if (countryCode
        .equals(resources
            .getString(R.string.country_thailand_country_code))) {
      enterButton =
          (Button) mainView.findViewById(R.id.btnCrmLncxxxEnter);
      userNameInput =
          (EditText) mainView.findViewById(R.id.edtCrmLncxxxUserName);

      Bundle arguments = getArguments();
      if ((arguments != null)) {
        String userNameRegisted =
            arguments.getString("ARGUMENT_USER_NAME_REGISTERED");
        // An empty or missing name leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(userNameRegisted)) {
          userNameInput.setText(userNameRegisted);
        }
      }
      enterButton.setOnClickListener(presenter);
    } else {
      othercountryMessage =
          (TextView) mainView.findViewById(R.id.tvLncxxxMsg);
      othercountryEnterMessage =
          (TextView) mainView.findViewById(R.id.tvLncxxxMsg_enter);
      enterButton =
          (Button) mainView.findViewById(R.id.btnCrmLncxxxEnter);
      userNameInput =
          (EditText) mainView.findViewById(R.id.edtCrmLncxxxUserName);

      othercountryMessage.setText(resources
          .getString(R.string.crm_lncxxx_msg_othercountry));

      // These controls are hidden but keep their space, so only the message text shows.
      othercountryEnterMessage.setVisibility(View.INVISIBLE);
      userNameInput.setVisibility(View.INVISIBLE);
      enterButton.setVisibility(View.INVISIBLE);

      // Example: after 1000 ms the task registers the default name. If the view is destroyed
      // first, onDestroyView removes the task and nothing is registered.
      handler.postDelayed(new RegisterUsernameDelayTask(this), 1000);
    }

  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    SharedPreferences countryPreferences =
        getActivity().getSharedPreferences("COUNTRY_PREFERENCES",
            Context.MODE_PRIVATE);
    CountryPreferences countryPref = new CountryPreferences(countryPreferences);
    countryCode = countryPref.getCountryCode();
    resources = getActivity().getResources();
    // resources and handler must be set before bindViews, which uses both on the other-country
    // path.
    handler = new Handler();
    rootView = inflater.inflate(R.layout.crm_frgmcrm002register_username, container, false);
    presenter =
        new RegisterUsernamePresenter(this,
            CrmMainController.getInstance((CRMMainActivity) this.getActivity()));
    bindViews(rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // A null token removes every pending callback and message, including the delayed registration.
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public final void onDetach() {
    ((RegisterUsernamePresenter) presenter).hideKeyboard();
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the Thailand path has an editable name, so only it refreshes the enabled state on
    // resume.
    if (countryCode
        .equals(resources
            .getString(R.string.country_thailand_country_code))) {
      ((RegisterUsernamePresenter) presenter).updateEnabledState();
    }
  }
}
