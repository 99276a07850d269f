/*
 * Lists friends with a checkbox each so several can be picked for removal. One selection set is
 * shared across all holders, so picks outlive row recycling. Both checkbox taps and row taps go
 * through the checkbox listener, which updates the set and reports action 1 or 2 to mClickListener
 * with the bean and its bind-time position. No row is ever locked or disabled.
 */
package com.elrinex.monitor.activity.view.friend.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;
import com.pellefen.common.util.ScreenUtil;

public class FriendDelAdapter extends BaseRecyclerAdapter<FriendBean> {
    /**
     * Identity-based set: only the exact bean instances in the current data count as selected, so
     * swapping in new objects with equal contents starts with nothing checked.
     */
    private final Set<FriendBean> mSelected = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    protected IViewHolder<FriendBean> createViewHolder(int viewType) {
        return new UserHolder();
    }

    class UserHolder extends ViewHolderImpl<FriendBean> {

        @BindView(R.id.iv_user_head)
        ImageView mHeadIv;
        @BindView(R.id.tv_user_name)
        TextView mNameTv;
        @BindView(R.id.tv_user_phone)
        TextView mPhoneTv;
        @BindView(R.id.cb_select)
        CheckBox mSelectCb;

        @Override
        public void initView() {

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_edit;
        }

        @Override
        public void onBind(FriendBean data, int pos) {
            // An empty icon shows the placeholder drawable; otherwise the image is center-cropped
            // and its corners are rounded by ScreenUtil.dpToPx(5).
            if (TextUtils.isEmpty(data.getUserIcon())){
                Glide.with(getContext())
                        .load(R.drawable.bg_shape_eeeeee_corner_6)
                        .into(mHeadIv);
            }else {
                Glide.with(getContext())
                        .load(data.getUserIcon())
                        .transform(new CenterCrop(),new RoundedCorners(ScreenUtil.dpToPx(5)))
                        .into(mHeadIv);
            }

            // Falls back to the phone when the user name is empty.
            mNameTv.setText(TextUtils.isEmpty(data.getUserName())?data.getUserPhone():data.getUserName());
            mPhoneTv.setText(data.getUserPhone());
            // The listener is removed before setChecked, so restoring this row's state cannot
            // report or change the item this holder showed before.
            mSelectCb.setOnCheckedChangeListener(null);
            mSelectCb.setChecked(mSelected.contains(data));
            mSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every toggle, from the box or from a row tap, passes through here, so
                    // exactly one callback is sent per change.
                    if (isChecked) mSelected.add(data); else mSelected.remove(data);
                    // action 1 = selected, 2 = unselected
                    if (null != mClickListener){
                        mClickListener.onItemClick(data, isChecked? 1:2, pos);
                    }
                }
            });

            // Row taps toggle the checkbox; its listener reports the new state as 1 or 2.
            getItemView().setOnClickListener(v -> {
                // Example: tapping a checked row calls setChecked(false); the listener then
                // removes data from mSelected and sends onItemClick(data, 2, pos).
                mSelectCb.setChecked(!mSelectCb.isChecked());
            });
        }
    }
}
