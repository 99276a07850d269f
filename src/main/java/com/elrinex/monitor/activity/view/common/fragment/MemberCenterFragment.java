/*
 * Shows a membership description and a two-column grid of privilege items passed in through
 * fragment arguments. getInstance packs the text and the list into a Bundle, and initData unpacks
 * them into fields. initWidget then builds the grid adapter and fills it, so initData must have
 * set those fields before initWidget reads them.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.VipPrivilegeBean;
import com.elrinex.monitor.activity.view.member.adapter.MemberPrivilegeAdapter;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterFragment extends BaseFragment {

    @BindView(R.id.tv_member_desc)
    TextView mMemberDescTv;
    @BindView(R.id.rv_member_privilege)
    RecyclerView mPrivilegeRv;

    private String mDesc;

    private List<VipPrivilegeBean> mPrivilegeList;

    private MemberPrivilegeAdapter mPrivilegeAdapter;

    /**
     * list must be an ArrayList whose items are Parcelable, because it is cast to ArrayList before
     * being stored. A null list passes the cast and later leaves the grid empty.
     */
    public static MemberCenterFragment getInstance(List<VipPrivilegeBean> list, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("param_desc", desc);
        bundle.putParcelableArrayList("param_list", (ArrayList<? extends Parcelable>) list);
        MemberCenterFragment fragment = new MemberCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Bundle arguments = getArguments();
        // Without arguments, both fields stay null, which initWidget tolerates: the description is
        // set to null text and no items are added.
        if (null != arguments) {
            mDesc = arguments.getString("param_desc");
            mPrivilegeList = arguments.getParcelableArrayList("param_list");
        }
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        mPrivilegeAdapter = new MemberPrivilegeAdapter();
        // The grid has two columns, so five privileges, for example, fill three rows, with the
        // last row holding one item.
        mPrivilegeRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mPrivilegeRv.setAdapter(mPrivilegeAdapter);

        mMemberDescTv.setText(mDesc);
        if (null != mPrivilegeList) {
            LogUtils.i("initData mPrivilegeList:" + mPrivilegeList.size());
            mPrivilegeAdapter.addItems(mPrivilegeList);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_member_center;
    }
}
