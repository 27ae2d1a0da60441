/*
 * Hosts a basic-info fragment and an extra-info fragment in one container and switches between
 * them with hide and show, driven by two checked tab views. A CarInfo comes from the launching
 * intent, or is created empty, and is exposed through getCarInfo and setCarInfo. showExtraTab
 * refuses to switch while the basic status is 1. While editing is set, tab clicks are ignored and
 * back asks for confirmation before finishing.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SupportActivity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.util.List;

/**
 * Activity for input or edit vehicle info.
 */
public class VehicleInfoActivity extends BaseTitleActivity {

  private VehicleBasicFragment basicFragment;

  private VehicleExtraFragment extraFragment;

  /**
   * Holds the visible fragment; it is null until the first switchFragment call, which then only
   * shows.
   */
  private Fragment currentFragment = null;

  /**
   * Never null after onCreate, because onCreate falls back to a new CarInfo and setCarInfo ignores
   * null.
   */
  private CarInfo carInfo = null;

  private boolean editing = false;

  @BindView(R.id.tv_basic)
  protected CheckedTextView mBasicTv;

  @BindView(R.id.tv_extra)
  protected CheckedTextView mExtraTv;

  /**
   * Adds both fragments hidden, each in its own transaction; nothing is visible until
   * switchFragment shows one.
   */
  private void initFragments(Bundle savedInstanceState) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState != null) {
      // remove fragments restored from the saved state before adding new ones
      List<Fragment> fragments = fragmentManager.getFragments();
      if (fragments != null) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
          transaction.remove(fragment);
        }
        // Unlike commit(), commitAllowingStateLoss does not throw if the state has already been
        // saved.
        transaction.commitAllowingStateLoss();
      }
    }
    basicFragment = new VehicleBasicFragment();
    extraFragment = new VehicleExtraFragment();
    // commit() queues the transaction, and the later show from switchFragment is queued after it,
    // so these hides run first.
    fragmentManager.beginTransaction().add(R.id.layout_container, basicFragment).hide(basicFragment).commit();
    fragmentManager.beginTransaction().add(R.id.layout_container, extraFragment).hide(extraFragment).commit();
  }

  private void switchFragment(Fragment fragment) {
    // Passing the fragment that is already shown returns early, so tapping the active tab does
    // nothing.
    if (currentFragment == fragment) {
      return;
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (currentFragment != null) {
      transaction.hide(currentFragment);
    }
    if (fragment != null) {
      transaction.show(fragment);
    }
    transaction.commit();
    currentFragment = fragment;
  }

  /**
   * The CarInfo travels as the "data" extra, which onCreate reads back with getSerializableExtra.
   */
  public static void start(SupportActivity activity, CarInfo carInfo) {
    Intent intent = new Intent(activity, VehicleInfoActivity.class);
    intent.putExtra("data", carInfo);
    activity.startActivity(intent);
  }

  private void showBasicTab() {
    mBasicTv.setChecked(true);
    mExtraTv.setChecked(false);
    switchFragment(basicFragment);
  }

  /**
   * A null argument leaves the current CarInfo in place.
   */
  public void setCarInfo(CarInfo carInfo) {
    if (carInfo != null) {
      this.carInfo = carInfo;
    }
  }

  /**
   * Disabling both tabs blocks switching while editing, and onClick checks the flag as well.
   */
  public void setEditing(boolean editing) {
    this.editing = editing;
    mBasicTv.setEnabled(!editing);
    mExtraTv.setEnabled(!editing);
  }

  public void showExtraTab() {
    // Status 1 blocks the switch with a toast and leaves the tab check states unchanged.
    if (carInfo.getBasicVerifyStatus() == 1) {
      ToastUtils.showShortRes(R.string.hint_basic_profile_unfilled);
      return;
    }
    mBasicTv.setChecked(false);
    mExtraTv.setChecked(true);
    switchFragment(extraFragment);
  }

  public void showExtraWithInfo() {
    // onCarInfoUpdated runs after showExtraTab returns, whether or not the tab switched.
    showExtraTab();
    // pass info to extra info fragment
    extraFragment.onCarInfoUpdated(carInfo);
  }

  public CarInfo getCarInfo() {
    return carInfo;
  }

  public boolean isEditing() {
    return editing;
  }

  @Override
  public void onBackPressed() {
    if (editing) {
      // while editing, ask for confirmation before leaving
      new CommonDialog.Builder(this)
        .setIcon(R.drawable.ic_dialog_prompt)
        .setTitle(R.string.quit_confirm)
        .setMessage(R.string.quit_confirm_prompt)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .show();
      return;
    }
    super.onBackPressed();
  }

  @OnClick
  protected void onClick(View view) {
    // ClickUtils.isClickAllowed is checked before the editing flag.
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    if (isEditing()) {
      // disable click when editing
      return;
    }
    switch (view.getId()) {
      case R.id.tv_basic:
        showBasicTab();
        break;
      case R.id.tv_extra:
        showExtraTab();
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_info);
    setTitle(R.string.vehicle_info);

    carInfo = (CarInfo) getIntent().getSerializableExtra("data");
    // The fallback gives the status checks below and in showExtraTab a non-null object.
    if (carInfo == null) {
      carInfo = new CarInfo();
    }

    // init fragment
    initFragments(savedInstanceState);
    // The extra tab opens first only when the extra status is 5 and the basic status is neither 5
    // nor 1, which showExtraTab refuses; for example extra 5 with basic 2 opens extra, and 5 with 5
    // or with 1 opens basic.
    boolean extraFirst = carInfo.getExtraVerifyStatus() == 5
      && carInfo.getBasicVerifyStatus() != 5 && carInfo.getBasicVerifyStatus() != 1;
    // Both tab methods pass fragments created by initFragments above, so that call must come
    // first.
    if (extraFirst) {
      showExtraTab();
    } else {
      showBasicTab();
    }
  }
}
