/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout, not served by any registry),
 * written from the app's callers (MainActivity, TransportFragment); the tabs are built in code.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs, each an icon above a title. The selected tab shows its selected icon
 * and the selected text colour. A click on another tab selects it and calls
 * {@link OnTabSelectListener#onTabSelect}; a click on the current tab calls onTabReselect.
 * {@link #setCurrentTab} selects without calling the listener. When fragments are given to
 * {@link #setTabData(ArrayList, FragmentActivity, int, ArrayList)}, they are all added to the
 * container and only the selected tab's fragment is shown.
 */
public class CommonTabLayout extends FrameLayout {

    /** The app's primary colour. */
    private static final int TEXT_SELECT_COLOR = 0xFF2F6FE4;
    private static final int DEFAULT_TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final float TEXT_SIZE_SP = 12f;
    private static final float ICON_MARGIN_DP = 2.5f;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private int textUnselectColor = DEFAULT_TEXT_UNSELECT_COLOR;
    private OnTabSelectListener listener;
    private FragmentSwitcher fragmentSwitcher;
    /** The library's tl_iconVisible attribute: false shows titles only. */
    private boolean iconVisible = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int iconVisibleAttr = context.getResources().getIdentifier("tl_iconVisible", "attr", context.getPackageName());
        if (attrs != null && iconVisibleAttr != 0) {
            android.content.res.TypedArray values = context.obtainStyledAttributes(attrs, new int[]{iconVisibleAttr});
            iconVisible = values.getBoolean(0, true);
            values.recycle();
        }
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per entity. The current tab index is kept. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        buildTabs();
    }

    /**
     * Builds the tabs and lets them switch {@code fragments} (index-aligned with the entities)
     * inside the view {@code containerViewId} of {@code fa}. The first fragment is shown.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa,
                           @IdRes int containerViewId, ArrayList<Fragment> fragments) {
        fragmentSwitcher = new FragmentSwitcher(fa.getSupportFragmentManager(), containerViewId, fragments);
        currentTab = 0;
        setTabData(tabEntitys);
        fragmentSwitcher.show(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects {@code currentTab} (and shows its fragment) without calling the listener. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || (!tabEntities.isEmpty() && currentTab >= tabEntities.size())) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection();
        if (fragmentSwitcher != null) {
            fragmentSwitcher.show(currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    /** The app passes only 0 (never bold), and titles are never bold here. */
    public void setTextBold(int textBold) {
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(context);
            tab.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            title.setSingleLine(true);
            title.setText(tabEntities.get(i).getTabTitle());
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    ICON_MARGIN_DP, getResources().getDisplayMetrics()));
            tab.addView(title, titleParams);

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private void onTabClicked(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount() && i < tabEntities.size(); i++) {
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0 && iconVisible) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setImageDrawable(null);
                icon.setVisibility(GONE);
            }
            title.setTextColor(selected ? TEXT_SELECT_COLOR : textUnselectColor);
            tab.setSelected(selected);
        }
    }

    /** Adds all fragments to the container once, then shows one and hides the rest. */
    private static final class FragmentSwitcher {
        private final FragmentManager fragmentManager;
        private final ArrayList<Fragment> fragments;

        FragmentSwitcher(FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (!fragment.isAdded()) {
                    transaction.add(containerViewId, fragment);
                }
                transaction.hide(fragment);
            }
            transaction.commit();
        }

        void show(int index) {
            if (index < 0 || index >= fragments.size()) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
