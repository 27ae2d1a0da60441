/*
 * Lists refunded materials 20 at a time. Pull to refresh reloads page 1, and load more asks for
 * currentPage + 1. Each response resets currentPage from the server pagination, replaces the
 * adapter data on page 1 and appends it otherwise. RecyclerViewUtils.finishLoading is then told
 * whether a load happened, whether more pages remain and whether the list is empty.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.materiel.adapter.RefundedMaterielListAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

/**
 * 已退还物资
 */
public class RefundedMaterielActivity extends BaseTitleActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, RefundedMaterielActivity.class));
  }

  @BindView(R.id.refunded_materiel_recycler)
  protected XRecyclerView mRefundedMaterielRecycler;
  @BindView(R.id.tv_tips)
  protected TextView tvTips;

  /**
   * Both callbacks go through loadPage, so refresh and paging share one response path.
   */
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

  private RefundedMaterielListAdapter adapter = null;
  /**
   * Holds the page last confirmed by a response, which load more builds on.
   */
  private int currentPage = 1;

  private void loadPage(final int page) {
    ServiceFactory.getService(MaterielApi.class)
        .getReturnedList(page, 20)
        .compose(RxSchedulers.ioMainSchedulers())
        .as(RxSchedulers.autoDisposeOnDestroy(this))
        .subscribe(new ResponseSubscriber<ListData<Materiel>>() {
          // These flags belong to one request. loaded stays false when onSuccess never runs, and
          // hasMore stays true until a page is seen.
          boolean loaded = false, hasMore = true;

          @Override
          protected void onSuccess(BaseResponse<ListData<Materiel>> response) {
            loaded = true;
            ListData<Materiel> listData = response.getInfo();
            List<Materiel> list = null;
            if (listData != null) {
              Pagination pagination = listData.getPagination();
              // The server's page wins over the requested one. If page 3 is requested but the
              // pagination says 2, currentPage becomes 2 and the next load more asks for 3 again.
              currentPage = pagination == null ? page : pagination.getPage();
              list = listData.getList();
            } else {
              currentPage = page;
            }
            // Only page 1 replaces the data and sets tvTips, which is visible only when that page
            // has items.
            if (currentPage == 1) {
              adapter.setData(list);
              int visibility = list != null && list.size() > 0 ? View.VISIBLE : View.GONE;
              tvTips.setVisibility(visibility);
            } else {
              adapter.addData(list);
            }
            // A full page of 20 means more may follow. For example, 13 items ends paging, while
            // exactly 20 on the last page costs one more request that comes back short.
            hasMore = list != null && list.size() == 20;
          }

          @Override
          protected void onFinish() {
            // The empty flag is read from the adapter after this page was applied, so it counts
            // all loaded pages.
            RecyclerViewUtils.finishLoading(mRefundedMaterielRecycler, currentPage, loaded,
                !hasMore, adapter.getItemCount() <= 0);
          }
        });
  }

  /**
   * The adapter must exist before any load starts, because onSuccess writes into it. onCreate
   * therefore calls this before starting the list.
   */
  private void initRecycler() {
    RecyclerViewUtils.setupLinearRecyclerView(this, mRefundedMaterielRecycler);
    RecyclerViewUtils.setFootImageAndText(mRefundedMaterielRecycler, R.drawable.empty_materiel,
        R.string.empty_refunded_materiel);
    mRefundedMaterielRecycler.setLoadingListener(loadingListener);

    adapter = new RefundedMaterielListAdapter(this);
    mRefundedMaterielRecycler.setAdapter(adapter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refunded_materiel);
    setTitle(R.string.refunded_materiel);
    initRecycler();
    mRefundedMaterielRecycler.refresh();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Any load-more state is ended on the list when the activity goes away.
    RecyclerViewUtils.finishLoadMore(mRefundedMaterielRecycler);
  }
}
