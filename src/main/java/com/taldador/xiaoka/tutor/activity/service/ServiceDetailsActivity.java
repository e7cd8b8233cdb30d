/*
 * Shows one service's details and lets the user book one of its teachers. initParams reads the ids
 * and the mode and enterTag flags from the launching intent. initData builds the teacher list and
 * then calls requestDetails, which asks the presenter for details only when a network is present.
 * The presenter answers through onSuccess or onApiError: a ServiceDetailsBean fills the header and
 * the teacher list, and a ReserveServiceBean, returned after a confirmed booking, opens the
 * success page or shows a failure toast. The loading flag, shared by these callbacks, decides
 * whether an API error changes the empty view.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.service.ServiceDetailsAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceDetailsBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceTeachersDTO;

import app.common.ImageLoader;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.tutor.presenter.ServiceDetailsPresenter;
import app.user.profile.view.ServiceDetailsView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * 服务预约/详情
 *
 */
public class ServiceDetailsActivity extends XBaseActivity<ServiceDetailsPresenter> implements ServiceDetailsView {

    @BindView(R.id.nest_scroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.img_cover)
    public ImageView imgCover;
    @BindView(R.id.tv_service_name)
    public TextView tvServiceName;
    @BindView(R.id.tv_number_price)
    public TextView tvNumberPrice;
    @BindView(R.id.tv_number_price_txt)
    public TextView tvNumberPriceTxt;
    @BindView(R.id.tv_surplus_number)
    public TextView tvSurplusNumber;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_teacher_desc)
    public TextView tvTeacherDesc;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    /**
     * These ids and syllabusId are read from intent extras in initParams, so a missing extra
     * leaves its field null. They are passed on unchanged to the presenter, the router and the
     * booking request.
     */
    public String courseId;        //课程ID
    public String goodsId;         //商品id
    public String serviceProductId;//服务产品id
    /**
     * Set only when details arrive in onSuccess. The booking dialog text and the success page both
     * read it.
     */
    public String serviceName;
    public String syllabusId;

    /**
     * Backing list shared with the adapter. It is refilled in place, so the adapter keeps pointing
     * at the same list object.
     */
    public List<ServiceTeachersDTO> teachers;
    public ServiceDetailsAdapter adapter;

    /**
     * Defaults to 3 when the extra is absent. Only 3 and 6 make a teacher tap do anything.
     */
    public int mode;       //服务入口标识
    /**
     * Defaults to 20. It is not read here; it is only forwarded to the subscribe-time route or the
     * success bean.
     */
    public int enterTag;   //入口类型

    /**
     * Set by requestDetails and cleared by any onSuccess. After details have arrived it stays
     * false, so errors from a later booking request leave the empty view alone.
     */
    public boolean loading;


    @Override
    public ServiceDetailsPresenter createPresenter() {
        return new ServiceDetailsPresenter(this);
    }

    @Override
    public void initViews() {
        // Tapping the empty view retries the details request. This covers both the no-network case
        // and API errors.
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetails();
            }
        });
    }

    @Override
    public void initParams(Bundle params) {
        tvTitle.setText("服务详情");
        courseId = getIntent().getStringExtra("courseId");
        goodsId = getIntent().getStringExtra("goodsId");
        serviceProductId = getIntent().getStringExtra("serviceProductId");
        syllabusId = getIntent().getStringExtra("syllabusId");
        mode = getIntent().getIntExtra("mode", 3);
        enterTag = getIntent().getIntExtra("enterTag", 20);
    }


    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Only errors raised while details are loading switch the empty view. Errors from
        // reserveService leave the shown details in place.
        if (loading) {
            emptyView.setEmptyState(3);
        }
    }

    @Override
    public void initData() {
        // The list and adapter must exist before the request, because onSuccess writes into
        // teachers and notifies the adapter.
        setupRecyclerView();
        requestDetails();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_details;
    }


    private void requestDetails() {
        loading = true;
        // A network type of 0 is treated as no connection. The request is then skipped, a toast is
        // shown, and the empty view stays up so the user can tap it to retry.
        if (NetworkUtils.getNetworkType(this) != 0) {
            presenter.loadServiceDetails(goodsId, serviceProductId);
            emptyView.setEmptyState(1);
        } else {
            showToast(getString(R.string.str_network_error));
            emptyView.setEmptyState(4);
        }
    }



    private void setupRecyclerView() {
        teachers = new ArrayList<>();
        adapter = new ServiceDetailsAdapter(teachers);
        nestScroll.scrollTo(0,0);
        // With nested scrolling off, the outer NestedScrollView scrolls the header and the teacher
        // rows as one page.
        recyclerView.setNestedScrollingEnabled(false);      //允许父容器slide
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.color_line)
        ));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new SlideInUpAnimator());
        recyclerView.setAdapter(adapter);

        final OnItemClickListener teacherClick = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores positions beyond the current list.
                if (position < teachers.size()) {
                    // Mode 3 opens the subscribe-time route with the teacher's id and empId. Mode
                    // 6 asks for confirmation and then books directly. Any other mode ignores the
                    // tap.
                    if (mode == 3) {
                        IntentRouter.openSubscribeTime(activity, goodsId, courseId,
                                serviceProductId, teachers.get(position).getId(), teachers.get(position).getEmpId(), mode, enterTag);
                    } else if (mode == 6) {
                        showReserveDialog(teachers.get(position).getShowName(), serviceName, teachers.get(position).getEmpId());
                    }
                }
            }
        };
        adapter.setOnItemClickListener(teacherClick);
        // The row's "预约老师" button (tv_ask_teacher) is a child-click view: it books like a tap on the row.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                teacherClick.onItemClick(adapter, view, position);
            }
        });
    }


    /**
     * onButtonClick does not look at index, so every callback it receives sends the reservation.
     * The answer returns through onSuccess as a ReserveServiceBean.
     */
    private void showReserveDialog(String teacherName, String serviceName, String empId) {
        CommonDialog dialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int index) {
                ReserveServiceParamBean paramBean = new ReserveServiceParamBean();
                paramBean.setGoodsId(goodsId);      //商品id
                paramBean.setCourseId(courseId);    //课程数id
                paramBean.setServiceProductId(serviceProductId);    //服务产品id
                paramBean.setSyllabusId(syllabusId);                //课节id
                paramBean.setTeacherEmpId(empId);
                presenter.reserveService(paramBean);
            }

            @Override
            public void onCancel() {

            }
        });
        // The content joins the teacher and service names; for example, teacher "王" and service
        // "答疑" give "确定预约 王老师的【答疑】".
        dialog.setOptions(false, true)
                .setImage(R.drawable.img_dialog_subscribe, true)
                .setTitleAndContent("预约提醒", "确定预约 " + teacherName + "老师的【" + serviceName + "】")
                .setTextGravity(Gravity.CENTER, Gravity.CENTER)
                .setButtons(getString(R.string.cancel), getString(R.string.confirm), false)
                .show();
    }



    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is shared with the adapter; clearing it and dropping the reference releases the
        // teacher data. The check skips the step if the list is already gone.
        if (null != teachers) {
            teachers.clear();
            teachers = null;
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Cleared for every success, including booking results, so later API errors no longer
        // touch the empty view.
        loading = false;
        if (object instanceof ServiceDetailsBean) {
            ServiceDetailsBean detailsBean = (ServiceDetailsBean) object;
            serviceName = detailsBean.getName();

            ImageLoader.loadImage(activity, detailsBean.getIcon(), imgCover);
            tvServiceName.setText(detailsBean.getName());
            tvNumberPrice.setText(detailsBean.getPrice());
            tvNumberPriceTxt.setText("/次");
            // A canUseNum of 3, for example, shows "可用3次".
            tvSurplusNumber.setText("可用" + detailsBean.getCanUseNum() + "次");
            tvDesc.setText(detailsBean.getDesc());
            tvDate.setText("有效期至：" + StringUtils.formatDate(detailsBean.getEffectiveTime()));
            tvTeacherDesc.setText("专业服务老师");

            // Only a non-empty teacher list hides the empty view. A null or empty list keeps it
            // visible even though the header fields are already filled.
            if (null != detailsBean.getTeachers() && detailsBean.getTeachers().size() > 0) {
                // Clear-then-add replaces the contents but keeps the adapter's list instance, and
                // notifyDataSetChanged redraws every row.
                teachers.clear();
                teachers.addAll(detailsBean.getTeachers());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);     //隐藏布局
            } else {
                emptyView.setEmptyState(2);
            }
        } else if (object instanceof ReserveServiceBean) {
            ReserveServiceBean reserveServiceBean = (ReserveServiceBean) object;
            // On status "0", the bean is given enterTag, mode and serviceName before it is handed
            // to the success route. Any other status only shows a toast.
            if (reserveServiceBean.getStatus().equals("0")) {
                reserveServiceBean.setEnterTag(enterTag);
                reserveServiceBean.setServiceType(mode);
                reserveServiceBean.setServiceName(serviceName);
                IntentRouter.openSubscribeSuccess(activity, reserveServiceBean);
            } else {
                showToast("预约失败");
            }
        }
    }
}
