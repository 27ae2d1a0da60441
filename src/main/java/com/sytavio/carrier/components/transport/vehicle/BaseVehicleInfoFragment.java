/*
 * Base for vehicle info fragments. It shows date and option pickers that write the chosen text
 * into a TextView, opens photo picking and browsing, and reads or sets car info and editing state
 * on the host only when the host is a VehicleInfoActivity; otherwise those calls return null or
 * false, or do nothing. The date picker is held in pickerDialog so that its custom buttons,
 * handled by dialogClickListener, can act on it and then clear it. requestChange asks for
 * confirmation, then puts the host into editing and hands the current car info to
 * onCarInfoUpdated.
 */
package com.sytavio.carrier.components.transport.vehicle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.arch.core.util.Function;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DateUtils;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.view.fragment.BaseFragment;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.common.ui.PhotoBrowseActivity;
import com.sytavio.carrier.components.common.ui.PickPhotoActivity;
import com.sytavio.carrier.components.transport.bean.CarInfo;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 车辆信息页面
 * 基类
 */

public abstract class BaseVehicleInfoFragment extends BaseFragment {
    /**
     * Set in showDatePicker and reset to null by dialogClickListener after any button click; that
     * null check then turns away a second click.
     */
    private com.bigkoo.pickerview.view.TimePickerView pickerDialog;


    /**
     * 子类按需处理车辆信息，默认不处理
     */
    public void onCarInfoUpdated(CarInfo carInfo) {}

    /**
     * 选择照片
     */
    protected void pickPhoto(int requestCode, int sampleResId) {
        PickPhotoActivity.start(this, "certification",
                null, 0,
                0, requestCode, 0, sampleResId);
    }

    protected void loadImage(ImageView view, String url) {
        ImageLoader.display(getActivity(), url, view);
    }

    /**
     * The time listener writes any Date it receives into targetView through DateUtils.dateFormat.
     * The custom layout gets the title, hides tv_forever, and routes cancel and OK through
     * dialogClickListener.
     */
    protected void showDatePicker(final TextView targetView, final String title) {
        // 时间选择器

        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                targetView.setText(DateUtils.dateFormat.format(date));
            }
        };
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(getActivity(), timeSelectListener)
                .setLayoutRes(R.layout.dialog_date_picker, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvOk = v.findViewById(R.id.tv_ok);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvForever = v.findViewById(R.id.tv_forever);
                        tvTitle.setText(title);

                        //设置点击事件
                        tvCancel.setOnClickListener(dialogClickListener);
                        tvOk.setOnClickListener(dialogClickListener);
                        tvForever.setVisibility(View.GONE);
                    }
                }).isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false);

        //设置初始化日期
        String strDate = targetView.getText().toString();
        // An empty field, or text that dateFormat cannot parse, skips the setDate(calendar) call.
        if (!TextUtils.isEmpty(strDate)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            try {
                calendar.setTime(DateUtils.dateFormat.parse(strDate));
                pickerBuilder.setDate(calendar);
            } catch (ParseException e) {
                //不处理异常
            }
        }

        // Overwrites any earlier picker, so dialogClickListener always acts on the most recent
        // one.
        pickerDialog = pickerBuilder.build();
        applyDialogLayout(pickerDialog);
        pickerDialog.show();
    }

    /**
     * @param index 初始选择索引
     */
    protected void showOptionPicker(final TextView targetView, String title,
                                    final Function<Integer, Void> optionsSelectListener,
                                    final List<String> options, int index) {
        // Example: with options ["A", "B", "C"], options1 = 1 writes "B" into targetView and calls
        // apply(1). This picker is not stored in pickerDialog, so dialogClickListener never acts
        // on it.
        com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                targetView.setText(options.get(options1));
                optionsSelectListener.apply(options1);
            }
        }).setTitleText(title).setSelectOptions(index).isDialog(true).build();
        optionsPickerView.setPicker(options);
        applyDialogLayout(optionsPickerView);
        optionsPickerView.show();
    }

    /**
     * Does nothing when getDialog() returns null. Otherwise getDialogContainerLayout() becomes
     * full width at the bottom with zero side margins, and the window, if there is one, becomes
     * full width at the bottom with the slide animation.
     */
    private void applyDialogLayout(com.bigkoo.pickerview.view.BasePickerView pickerDialog) {
        Dialog dialog = pickerDialog.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerDialog.getDialogContainerLayout().setLayoutParams(params);

            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    protected void setCarInfo(CarInfo carInfo) {
        if (getActivity() instanceof VehicleInfoActivity) {
            ((VehicleInfoActivity) getActivity()).setCarInfo(carInfo);
        }
    }

    protected void browsePhoto(String path) {
        PhotoBrowseActivity.startSingle(getActivity(), path);
    }

    protected void putIfNotNull(Map<String, String> data, String oldValue, String value, String key) {
        if (value != null) {
            data.put(key, value);
        }
    }

    protected void setEditing(boolean editing) {
        if (getActivity() instanceof VehicleInfoActivity) {
            ((VehicleInfoActivity) getActivity()).setEditing(editing);
        }
    }

    /**
     * Null or "" becomes "0". zeroToNull reverses only an exact "0": zeroToNull("0") is null, and
     * zeroToNull("00") stays "00".
     */
    protected String emptyToZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    protected String zeroToNull(String value) {
        return TextUtils.equals(value, "0") ? null : value;
    }

    /**
     * Cancel does nothing. On confirm, editing is switched on before onCarInfoUpdated receives the
     * host's car info, which is null outside VehicleInfoActivity.
     */
    protected void requestChange() {
        new CommonDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_dialog_change)
                .setTitle(R.string.request_change) //申请变更
                .setMessage(R.string.request_change_prompt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() { //确定
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setEditing(true);
                        onCarInfoUpdated(currentCarInfo());
                    }
                }).create().show();
    }

    protected CarInfo currentCarInfo() {
        if (getActivity() instanceof VehicleInfoActivity) {
            return ((VehicleInfoActivity) getActivity()).getCarInfo();
        }
        return null;
    }

    protected boolean isEditing() {
        if (getActivity() instanceof VehicleInfoActivity) {
            return ((VehicleInfoActivity) getActivity()).isEditing();
        }
        return false;
    }

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }

            //IMPORTANT: 必须先进行非空检测，然后再处理逻辑
            if (pickerDialog == null) {
                return;
            }

            // Cancel only closes. OK calls returnData() first. Every branch then reaches dismiss()
            // and clears the field.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    break;
                case R.id.tv_ok: //确定按钮处理
                    pickerDialog.returnData();
                    break;
                case R.id.tv_forever:
                    // The tag must hold an Integer view id from this fragment's layout; a missing
                    // tag makes the cast throw.
                    int targetViewId = (int) v.getTag();
                    ((TextView) getView().findViewById(targetViewId)).setText(R.string.long_term); //长期
                    break;
            }

            //避免重复关闭，置为空
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    };
}
