/*
 * Builds the task hall's dialogs and popups: a grab-confirm dialog whose body is inflated and
 * filled from a PacketDetail, a reject prompt, two info dialogs with a dismiss callback, a
 * drop-down for switching between lines, and a bottom sheet listing distribution sites. Every
 * method is static. CommonDialog instances come from the Builder's show call or from
 * DialogUtils.showDialog and are returned to the caller. Button presses and item clicks reach the
 * caller's listeners only when those listeners are non-null.
 */
package com.sytavio.carrier.components.taskhall.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.DialogUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.widget.BottomDialog;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.taskhall.bean.PacketDetail;
import com.sytavio.carrier.components.taskhall.bean.Task;
import com.sytavio.carrier.components.taskhall.ui.MultiPointsAdapter;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;

import java.util.List;

/**
 * 任务弹窗工具类。
 */
public class TaskDialogs {

    /**
     * Returns null when there is no detail; otherwise it fills the inflated layout and stops after
     * the price section when the task list is null or empty, so begin time, return flag and
     * requirements come from the first task only.
     */
    private static View buildGrabConfirmView(Activity activity, PacketDetail packetDetail) {
        if (packetDetail == null) {
            return null;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_grab_confirm, null);
        View totalFreightLayout = content.findViewById(R.id.layout_total_freight);
        TextView tvTotalFreight = content.findViewById(R.id.tv_total_freight);
        TextView tvBeginTime = content.findViewById(R.id.tv_begin_time);
        TextView tvNeedBack = content.findViewById(R.id.tv_need_back);
        GridLayout gridLayout = content.findViewById(R.id.grid_other_info);

        List<Task> tasks = packetDetail.getTaskList();
        // When the first task's routing type is 20 the whole total-freight row is hidden; in every
        // other case, including no tasks, the deal price is shown through format_money.
        if (tasks != null && tasks.size() > 0 && tasks.get(0).getRoutingType() == 20) {
            totalFreightLayout.setVisibility(View.GONE);
        } else {
            tvTotalFreight.setText(ResourceUtils.getFormattedString(
                    R.string.format_money,
                    packetDetail.getDealPriceDisplay()));
        }
        // Without tasks the dialog shows the price alone.
        if (tasks == null || tasks.isEmpty()) {
            return content;
        }
        Task firstTask = packetDetail.getTaskList().get(0);
        String beginTime = firstTask.getWorkBeginTime();
        // Only a value exactly 19 characters long is cut to its first 16; empty, null or other
        // lengths pass to the format unchanged.
        if (!TextUtils.isEmpty(beginTime) && beginTime.length() == 19) {
            beginTime = beginTime.substring(0, 16);
        }
        tvBeginTime.setText(ResourceUtils.getFormattedString(R.string.format_begin_time, beginTime));
        tvNeedBack.setVisibility(firstTask.isBack() ? View.VISIBLE : View.GONE);
        // Each requirement string becomes a TextView with a gray dot drawable, laid out in a
        // two-column grid.
        if (firstTask.getRequirementDisplay() != null) {
            int textColor = ContextCompat.getColor(activity, R.color.gray_66);
            int rowMargin = DensityUtils.dp2px(4.0f);
            int drawablePadding = DensityUtils.dp2px(8.0f);
            List<String> requirements = firstTask.getRequirementDisplay();
            for (int i = 0; i < requirements.size(); i++) {
                TextView textView = new TextView(activity);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gray_dot, 0, 0, 0);
                textView.setCompoundDrawablePadding(drawablePadding);
                textView.setText(requirements.get(i));
                textView.setTextColor(textColor);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.topMargin = rowMargin;
                // Item i goes to row i / 2 and column i % 2, e.g. the fourth item (i = 3) lands in
                // row 1, column 1; width 0 with weight 1f on the column spec lets the two columns
                // share the grid width equally.
                layoutParams.rowSpec = GridLayout.spec(i / 2, 1f);
                layoutParams.columnSpec = GridLayout.spec(i % 2, 1f);
                layoutParams.width = 0;
                gridLayout.addView(textView, layoutParams);
            }
        }
        return content;
    }

    /**
     * A prompt-icon dialog with the reject-confirm title and the reject and cancel-reject labels,
     * built by DialogUtils with the caller's listener.
     */
    public static CommonDialog createRejectConfirmDialog(Activity activity, DialogUtils.DialogButtonListener listener) {
        return DialogUtils.showDialog(activity,
                R.drawable.ic_dialog_prompt, ResourceUtils.getString(R.string.title_reject_confirm),
                null, ResourceUtils.getString(R.string.reject_task), ResourceUtils.getString(R.string.cancel_reject), listener);
    }

    public static CommonDialog createGrabConfirmDialog(Activity activity, PacketDetail packetDetail,
                                                       DialogUtils.DialogButtonListener listener) {
        // The custom body comes from buildGrabConfirmView; cancel forwards to onCancel and OK to
        // onConfirm, each guarded by a null check on the listener.
        return new CommonDialog.Builder(activity)
                .setCustomView(buildGrabConfirmView(activity, packetDetail))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(dialog);
                        }
                    }
                })
                .show();
    }

    public static CommonDialog createInfoDialog(Activity activity, CharSequence title, CharSequence message,
                                                DialogInterface.OnDismissListener dismissListener) {
        CommonDialog dialog = DialogUtils.showDialog(activity, R.drawable.ic_dialog_yes,
                title, message, Gravity.CENTER, null,
                ResourceUtils.getString(R.string.i_know), null);
        // The dismiss listener is attached to the returned dialog after DialogUtils builds it, so
        // the caller hears whenever the dialog is dismissed.
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * Builds the same dialog as createInfoDialog: the yes icon, a centred message and one i_know
     * button, with the dismiss listener attached afterwards.
     */
    public static CommonDialog createConfirmInfoDialog(Activity activity, CharSequence title, CharSequence message,
                                                DialogInterface.OnDismissListener dismissListener) {
        CommonDialog dialog = DialogUtils.showDialog(activity, R.drawable.ic_dialog_yes,
                title, message, Gravity.CENTER, null,
                ResourceUtils.getString(R.string.i_know), null);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * 显示多线路切换弹窗。
     *
     * @param context           上下文
     * @param lines             线路对象列表
     * @param parent            需要显示在该View附近的宿主View
     * @param onItemClickListener 线路点击事件
     */
    public static void showLineSwitchPopup(final Context context,
                                           final List<Task> lines,
                                           View parent,
                                           final AdapterView.OnItemClickListener onItemClickListener) {
        // Nothing is shown when the context, the line list or the anchor view is null; an empty
        // list still opens an empty popup.
        if (context == null || lines == null || parent == null) {
            return;
        }
        ListView listView = (ListView) LayoutInflater.from(context)
                .inflate(R.layout.layout_switch_line, null);
        // The popup is a fixed 140dp wide and as tall as its rows.
        final PopupWindow popupWindow = new PopupWindow(listView, DensityUtils.dp2px(140), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        // The adapter reads the captured list on every call, so its count and rows follow the list
        // as it currently is.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return lines.size();
            }

            @Override
            public Object getItem(int position) {
                return lines.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only their text is reset, so each row shows
                // getLineName of the task at its position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_switch_line, null);
                }
                // convertView就是item_switch_line布局，其实是个TextView
                TextView tv = (TextView) convertView;
                tv.setText(lines.get(position).getLineName());
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup closes before the caller's listener runs, and the listener receives
                // the same position, which indexes into lines.
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Drops the popup below the anchor with no offset, aligned to the anchor's end edge.
        popupWindow.showAsDropDown(parent, 0, 0, Gravity.END);
    }

    public static void showMultiPointsDialog(Context context, List<DistributionSite> sites, boolean showStatus) {
        // A null or empty site list shows nothing.
        if (sites == null || sites.size() == 0) {
            return;
        }
        final BottomDialog dialog = new BottomDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_multi_points, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The list height is fixed at 68% of the screen height whatever the number of sites, e.g.
        // 1360px on a 2000px-tall screen; setHasFixedSize below matches that fixed size.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.68);
        recyclerView.setLayoutParams(params);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new MultiPointsAdapter(context, sites, showStatus));
        // The dialog closes through the close icon or an outside touch; dialog is final so this
        // click handler can capture it.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelOnTouchOutside(true);
        dialog.addContent(contentView);
        dialog.show();
    }
}
