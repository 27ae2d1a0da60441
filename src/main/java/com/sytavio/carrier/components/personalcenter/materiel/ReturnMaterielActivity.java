/*
 * Lists the materials that can be returned, 20 per page, and lets the user pick them one by one or
 * all at once with a checkbox. Selection lives in SelectableMaterielListAdapter. After every
 * change, updateSummary recomputes the deposit total and whether confirm is enabled. Confirm asks
 * through a dialog, then sends the selected record ids. On success it opens the refunded list and
 * finishes.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.utils.MoneyUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.personalcenter.materiel.adapter.SelectableMaterielListAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 归还押金
 */
public class ReturnMaterielActivity extends BaseTitleActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, ReturnMaterielActivity.class));
  }

  @BindView(R.id.recycler_view)
  protected XRecyclerView mRecyclerView;
  @BindView(R.id.layout_bottom)
  protected ViewGroup mBottomLayout;
  @BindView(R.id.cb_all)
  protected CheckBox mAllCb;
  @BindView(R.id.tv_money)
  protected TextView mMoneyTv;
  @BindView(R.id.btn_confirm)
  protected Button mConfirmBtn;

  private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
    @Override
    public void onRefresh() {
      loadPage(1);
    }

    @Override
    public void onLoadMore() {
      loadPage(currentPage + 1);
    }
  };

  /**
   * Checking the box selects every loaded item, and unchecking clears the whole selection. Either
   * way the summary is then recomputed.
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
        // 全选
        adapter.selectAll();
      } else {
        // 全不选
        adapter.clear();
      }
      updateSummary();
    }
  };

  /**
   * A tap toggles one item. Deselecting an item while select all is ticked also unticks the box.
   */
  private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      Materiel m = adapter.getItem(position);
      if (adapter.isSelected(m)) {
        adapter.remove(m);
        if (mAllCb.isChecked()) {
          // The listener is detached while unticking. Otherwise checkedChangeListener would run
          // clear() and drop the selections the user is keeping.
          mAllCb.setOnCheckedChangeListener(null);
          mAllCb.setChecked(false);
          mAllCb.setOnCheckedChangeListener(checkedChangeListener);
        }
      } else {
        adapter.add(m);
      }
      updateSummary();
    }
  };


  private SelectableMaterielListAdapter adapter;

  /**
   * Holds the last page confirmed by a response; load more asks for the one after it.
   */
  private int currentPage = 1;

  private void loadPage(final int page) {
    ServiceFactory.getService(MaterielApi.class)
        .getAppliedList(page, 20)
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new ResponseSubscriber<ListData<Materiel>>() {
          boolean loaded = false, hasMore = true;

          @Override
          protected void onSuccess(BaseResponse<ListData<Materiel>> response) {
            loaded = true;
            ListData<Materiel> listData = response.getInfo();
            List<Materiel> list = null;
            if (listData != null) {
              Pagination pagination = listData.getPagination();
              // A server-reported page overrides the requested one and decides whether the data is
              // replaced or appended.
              currentPage = pagination == null ? page : pagination.getPage();
              list = listData.getList();
            } else {
              currentPage = page;
            }
            if (currentPage == 1) {
              adapter.setData(list);
            } else {
              adapter.addData(list);
            }
            // With select all ticked, items from the new page are selected as well and the total
            // is recomputed. Without it, the summary is left as it was.
            if (mAllCb.isChecked()) {
              adapter.selectAll();
              updateSummary();
            }
            // Only a full page of 20 leaves paging open.
            hasMore = list != null && list.size() == 20;
          }

          @Override
          protected void onFinish() {
            // The bottom bar, with its checkbox, total and confirm button, is shown only while the
            // list holds items.
            boolean isEmpty = adapter.getItemCount() <= 0;
            if (isEmpty) {
              DensityUtils.hide(mBottomLayout);
            } else {
              DensityUtils.show(mBottomLayout);
            }
            RecyclerViewUtils.finishLoading(mRecyclerView, currentPage, loaded, !hasMore, isEmpty);
          }
        });
  }

  private void initRecycler() {
    RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
    RecyclerViewUtils
        .setFootImageAndText(mRecyclerView, R.drawable.empty_materiel, R.string.empty_materiel_list);
    mRecyclerView.setLoadingListener(loadingListener);

    adapter = new SelectableMaterielListAdapter(this);
    adapter.setItemClickListener(itemClickListener);
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * Sums the deposits of the selected items. For example, 3000 + 2000 shows 5000. Confirm is
   * enabled only when at least one item is selected.
   */
  private void updateSummary() {
    List<Materiel> materiels = adapter.getMateriels();
    long sum = 0;
    for (Materiel m : materiels) {
      sum += m.getDeposit();
    }
    mMoneyTv.setText(MoneyUtils.format(sum));

    mConfirmBtn.setEnabled(!materiels.isEmpty());
  }

  private void showConfirmDialog() {
    new CommonDialog.Builder(this)
        .setIcon(R.drawable.ic_dialog_money)
        .setTitle(R.string.refund_deposit)
        .setMessage(R.string.msg_return_materiel_deposit_dialog)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // The request is sent only from the positive button; cancel closes the dialog and does
            // nothing.
            submitReturn();
          }
        })
        .show();
  }

  private void submitReturn() {
    List<Materiel> materiels = adapter.getMateriels();
    // This guard means an empty selection never sends a request.
    if (materiels.isEmpty()) {
      return;
    }
    List<String> ids = new ArrayList<>();
    for (Materiel m : materiels) {
      // The request carries each item's record id, in selection order.
      ids.add(m.getRecordId());
    }
    ServiceFactory.getService(MaterielApi.class)
        .returnMaterials(ids)
        .compose(RxSchedulers.ioMainSchedulers())
        .as(autoDispose())
        .subscribe(new DialogSubscriber<ListData<BaseBean>>(this) {
          @Override
          protected void onSuccess(BaseResponse<ListData<BaseBean>> response) {
            // The server's message is shown as-is. Finishing afterwards means back from the
            // refunded list does not return to this list as it was before the submit.
            ToastUtils.showShort(response.getMsg());
            // 跳转到退还中的物资
            RefundedMaterielActivity.start(ReturnMaterielActivity.this);
            ReturnMaterielActivity.this.finish();
          }
        });
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.btn_confirm)
  protected void onClick(View view) {
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_confirm:
        showConfirmDialog();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_materiel);
    setTitle(R.string.apply_for_return);
    initRecycler();
    // The checkbox listener is attached here in onCreate, after the adapter exists and before
    // loading starts, since it calls into the adapter.
    mAllCb.setOnCheckedChangeListener(checkedChangeListener);
    mRecyclerView.refresh();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RecyclerViewUtils.finishLoadMore(mRecyclerView);
    // The recycler reference is cleared only after finishLoadMore has used it.
    mRecyclerView = null;
  }
}
