/*
 * Runs the main menu screen. It picks the Thailand or other-country menu layout from the
 * fragment's country, and fills the car name, image, accumulated mileage and report date from
 * vehicle info. It shows the username and routes menu taps to the edit list, driving report, data
 * upload or delete flows. Delete finds a car index in shared preferences or the config values,
 * clears the stored index and asks for confirmation through DeleteCarAction2. onFlag hides or
 * shows the edit/delete button when data is registered.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MenuPresenter extends ActionHandler {

  final MenuScreen fragment;

  public MenuPresenter(MenuScreen fragment, CrmMainController presenter) {
    super(presenter);
    this.fragment = fragment;

    // The layout id chosen here is the origin for every requestShowScreen call. It is also the
    // screen reloaded by loadScreen here and in DeleteCarAction2.
    if (fragment.country
        .equalsIgnoreCase(fragment.getActivity().getResources()
            .getString(R.string.country_thailand))) {
      buttonId = R.layout.crm_frgmcrm001crmmenu;
    } else {
      buttonId = R.layout.crm_frgmcrm001crmmenu_othercountry;
    }
  }

  @SuppressLint("SimpleDateFormat")
  private String formatReportDate(String uploadTime) {

    // A null or unparsable upload time throws inside the try. The exception is swallowed, leaving
    // an empty string, so the report date view is blank.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    String date = "";
    try {
      Date dateTime = simpleDateFormat.parse(uploadTime);

      String dateFormat =
          fragment.getResources().getString(R.string.crm001_report_date_format);

      SimpleDateFormat format2 = new SimpleDateFormat(dateFormat);

      date = format2.format(dateTime);
    } catch (Exception e) {

    }
    return date;
  }

  public final void updateMileageInfo(VehicleInfo vehicleInfo) {
    String message = "updateCRM001MleageInfo" + vehicleInfo;

    // When the fragment is not attached, no view is touched, since getResources would fail then.
    if (this.fragment.isAdded()) {
      if ((vehicleInfo != null) && vehicleInfo.isValid()) {
        String carName = vehicleInfo.getCarName();
        fragment.carNameView.setText(carName);

        int countryCarResId = R.drawable.isz_car_mux;

        // indexOfCar maps the name to a slot. Only slot 1 selects the second image; every other
        // result keeps the first one.
        int carType = this.presenter.indexOfCar(carName);

        switch (carType) {
          case 1:
            countryCarResId = R.drawable.isz_car_dmax;
            break;

          default:
            break;
        }

        fragment.carImageView.setImageResource(countryCarResId);

        int accNum = vehicleInfo.getAccumulateMileage();

        // Integer format with grouping in threes: 1234567 splits as 1, 234, 567 joined by the
        // locale's grouping separator. If the instance is not a DecimalFormat, the number stays
        // blank.
        NumberFormat nFormat =
            NumberFormat.getIntegerInstance(new Locale("en_us"));
        String accumulateNum = "";

        if (nFormat instanceof DecimalFormat) {
          ((DecimalFormat) nFormat)
              .setGroupingSize(3);
          ((DecimalFormat) nFormat).setGroupingUsed(true);
          accumulateNum = ((DecimalFormat) nFormat).format(accNum);
        }

        String mileageMessage =
            fragment.getResources()
                .getString(R.string.crm001_accumulated_mileage_text)
                + " " + accumulateNum + fragment.getResources().getString(R.string.km);
        this.fragment.mileageView.setText(mileageMessage);

        String uploadTime = vehicleInfo.getUploadTime();
        String reportDate = formatReportDate(uploadTime);

        fragment.reportDateView.setText(reportDate);
        // The four views become visible only after all are filled. They are hidden together when
        // vehicle info is null or not valid.
        this.fragment.mileageView.setVisibility(View.VISIBLE);
        this.fragment.reportDateView.setVisibility(View.VISIBLE);
        this.fragment.carNameView.setVisibility(View.VISIBLE);
        this.fragment.carImageView.setVisibility(View.VISIBLE);
      } else {
        this.fragment.mileageView.setVisibility(View.INVISIBLE);
        this.fragment.reportDateView.setVisibility(View.INVISIBLE);
        this.fragment.carNameView.setVisibility(View.INVISIBLE);
        this.fragment.carImageView.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public final void onFlag(boolean dialogDismissed) {
    // Nothing changes unless the data manager reports a registration.
    if (presenter.activity.getDataManager().isRegistered()) {

      // A dismissed dialog hides the button and reloads this menu layout; otherwise the button is
      // shown. Only one button is touched, editDeleteButton first when the layout has it.
      if (dialogDismissed) {
        if (this.fragment.editDeleteButton != null) {
          this.fragment.editDeleteButton.setVisibility(View.INVISIBLE);
        } else if (this.fragment.deleteButton != null) {
          this.fragment.deleteButton.setVisibility(View.INVISIBLE);
        }
        presenter.loadScreen(buttonId, true);
      } else {
        if (this.fragment.editDeleteButton != null) {
          this.fragment.editDeleteButton.setVisibility(View.VISIBLE);
        } else if (this.fragment.deleteButton != null) {
          this.fragment.deleteButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  public final void refreshUsername() {
    // The current config item's label is the displayed username.
    String userName = presenter.configItem.label;
    // get username and display
    String str =
        fragment.getResources().getString(R.string.crm001_username_text) + " "
            + userName;
    this.fragment.userNameView.setText(str);
    // Mileage, car name and image are refreshed only on the Thailand layout.
    if (fragment.country
        .equalsIgnoreCase(fragment.getActivity().getResources()
            .getString(R.string.country_thailand))) {
      updateMileageInfo(presenter.getVehicleInfo());
    }

  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCrm001NameEditDelete:
        fragment.getActivity();
        String mBtn_no_comment =
            CrmStrings.getLabel("crm_name_edit_delete");
        presenter.logPressButton(mBtn_no_comment);

        presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm030vin_list);
        break;
      case R.id.btnCrm001DrivingAnalysisReport:

        fragment.getActivity();
        mBtn_no_comment =
            CrmStrings.getLabel("crm_driving_analysis_report");
        presenter.logPressButton(mBtn_no_comment);

        // With no config or no entries, a warning dialog is shown instead of moving to the history
        // screen.
        if (presenter.configItem == null || presenter.configItem.count <= 0) {
          presenter.showDialog(R.string.crm_ons002_003, new BaseAction[] {
              new ReportDataWarningAction(this, presenter)
          });

        } else {
          presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm020history);
        }
        break;
      case R.id.btnCrm001DiagnosisDataUpload:
        fragment.getActivity();
        mBtn_no_comment =
            CrmStrings.getLabel("crm_diagnosis_data_upload");
        presenter.logPressButton(mBtn_no_comment);

        presenter
            .requestShowScreen(buttonId, R.layout.crm_frgmcrm010diagnosis_data_upload);
        break;
      case R.id.btnCrm001Delete:
        // The remembered index comes from the private LAST_CONNECTED_CAR_PREFERENCES file; -1
        // means nothing is remembered.
        SharedPreferences sharedPreferences =
            fragment.getActivity().getSharedPreferences("LAST_CONNECTED_CAR_PREFERENCES",
                Context.MODE_PRIVATE);
        int connectedIndex =
            sharedPreferences.getInt("KEY_LAST_CONNECTED_CAR", -1);

        ConfigItem paramInfo = presenter.configItem;

        // without a remembered car, fall back to the last non-empty registered entry
        if ((connectedIndex == -1) && (paramInfo != null)
            && (paramInfo.count > 0)) {
          String[] values = paramInfo.values;
          // The loop keeps overwriting, so the highest non-empty index wins. For example, values
          // {"A", "", "B", ""} give index 2.
          for (int i = 0; i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
              connectedIndex = i;
            }
          }
        }

        fragment.getActivity();
        mBtn_no_comment =
            CrmStrings.getLabel("crm030_delete");
        presenter.logPressButton(mBtn_no_comment);

        // When no index is found, the tap is still logged, but no dialog appears.
        if (connectedIndex != -1) {
          // A stored index is used as-is against configItem.values, so it must lie inside that
          // array.
          String carName = presenter.configItem.values[connectedIndex];

          DeleteCarAction2 action2 =
              new DeleteCarAction2(this, presenter, carName);

          // The stored index is cleared with a synchronous commit before the dialog opens.
          // Declining the dialog therefore still forgets it.
          SharedPreferences.Editor edit = sharedPreferences.edit();
          edit.putInt("KEY_LAST_CONNECTED_CAR", -1);
          edit.commit();
          presenter.showDialog(R.string.crm_ons003_002, new BaseAction[] {
              action2
          });

        }
        break;
    }
  }
}
