/*
 * Shows a selectable list of friends to add to a group, each row with an avatar, name, phone and a
 * checkbox. One adapter-wide set holds the picked beans, so a choice survives row recycling. Each
 * holder reports toggles to mClickListener as action 1 (selected) or 2 (unselected), with the bean
 * and its bind-time position. Beans already in the group are shown checked and locked.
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
import com.pellefen.common.util.ToastUtils;

public class FriendAddAdapter extends BaseRecyclerAdapter<FriendBean> {
    /**
     * Tracks selection by object identity rather than equals, so a bean counts as selected only
     * while the data still holds that same instance. Replacing the list with new objects of equal
     * content leaves every row unchecked.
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
        /**
         * True only while a row tap is flipping the checkbox. During that time the checkbox
         * listener skips its own report, so the tap handler sends the single callback.
         */
        boolean mRowToggle;

        @Override
        public void initView() {

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_friend_edit;
        }

        @Override
        public void onBind(FriendBean data, int pos) {
            // An empty icon loads the plain placeholder drawable with no transform. Otherwise the
            // image is center-cropped, then its corners are rounded by a radius from
            // ScreenUtil.dpToPx(5).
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

            // Falls back to the phone when the name is empty, so the phone can appear twice in the
            // row.
            mNameTv.setText(TextUtils.isEmpty(data.getUserName())?data.getUserPhone():data.getUserName());
            mPhoneTv.setText(data.getUserPhone());
            // Detaches the previous listener first. Otherwise setChecked on a recycled holder
            // would fire the listener bound to the earlier item and change that item's selection.
            mSelectCb.setOnCheckedChangeListener(null);
            // In-group members stay checked and disabled, and no checkbox listener is attached for
            // them.
            if (data.isInGroup()){
                mSelectCb.setChecked(true);
                mSelectCb.setEnabled(false);
            }else {
                mSelectCb.setChecked(mSelected.contains(data));
                mSelectCb.setEnabled(true);
                mSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isInGroup is read again when the event fires, so a bean whose flag
                        // changed after binding is still refused.
                        if (data.isInGroup()){
                            ToastUtils.show("亲友已经在分组里了");
                            return;
                        }
                        // The set is updated even during a row tap; mRowToggle suppresses only the
                        // callback below.
                        if (isChecked) mSelected.add(data); else mSelected.remove(data);
                        // action 1 = selected, 2 = unselected
                        if (null != mClickListener && !mRowToggle){
                            mClickListener.onItemClick(data, isChecked? 1:2, pos);
                        }
                    }
                });
            }


            getItemView().setOnClickListener(v -> {
                if (data.isInGroup()){
                    ToastUtils.show("亲友已经在分组里了");
                    return;
                }
                // Example: tapping an unchecked row sets the flag, and setChecked(true) adds data
                // to mSelected without a callback. The flag is then cleared, and onItemClick(data,
                // 1, pos) fires exactly once.
                mRowToggle = true;
                mSelectCb.setChecked(!mSelectCb.isChecked());
                mRowToggle = false;
                if (null != mClickListener){
                    mClickListener.onItemClick(data, mSelectCb.isChecked()?1:2, pos);
                }
            });
        }
    }
}
