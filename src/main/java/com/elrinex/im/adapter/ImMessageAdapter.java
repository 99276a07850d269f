/*
 * Binds chat messages to ListView rows. Each row view holds both an incoming-side and an
 * outgoing-side layout, and getView shows one of them based on newsType, then fills text, an image
 * or voice state based on dataType. Voice rows ask VoiceDisplayUtil for a status code, which
 * setVoiceStatus turns into label text and a duration. When a voice download finishes, onComplete
 * finds the visible row whose ViewHolder still holds that message and rebinds it in place. Image
 * and message taps go through link, which opens PhotoViewActivity or passes an ECG result to the
 * ImChatJumpListener; avatar taps also go to the listener.
 */
package com.elrinex.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrinex.dfthim.R;
import com.elrinex.im.activity.PhotoViewActivity;
import com.elrinex.im.entity.IMMessage;
import com.elrinex.im.entity.ImUser;
import com.elrinex.im.entity.message.ImECGResultMessage;
import com.elrinex.im.listener.ImChatJumpListener;
import com.elrinex.im.utils.ImImageUtils;
import com.elrinex.im.utils.ImTimeUtils;
import com.elrinex.im.utils.ImUserUtils;
import com.elrinex.im.voice.VoiceDisplayUtil;
import com.elrinex.im.voice.VoiceDownloadListener;
import com.elrinex.im.voice.VoiceUtils;
import com.elrinex.im.voice.VoiceView;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;

import java.io.File;

public class ImMessageAdapter extends ArrayListAdapter<IMMessage> implements VoiceDownloadListener {

	/**上下文*/
	private final Context mContext;

	/**消息列表*/
	private ListView mListView;

	/**本用户信息*/
	private final ImUser mSelf;

	/**对方信息*/
	private final ImUser mOther;

	/**监听*/
	private final ImChatJumpListener mListener;

	public ImMessageAdapter(Context context, ListView listView, ImUser self, ImUser other, ImChatJumpListener listener) {
		super(context);
		mContext = context;
		// Kept so onComplete can walk the rows currently on screen.
		mListView = listView;
		mSelf = self;
		mOther = other;
		mListener = listener;
	}

	/**
	 * 语音下载完成来刷新一下自己
	 * @param data IM 信息数据
	 */
	@Override
	public void onComplete(IMMessage data) {

		// The position is looked up by the message itself, so getView below refills the row with
		// that same message.
		int index = mDataList.indexOf(data);

		for (int i = 0; i < mListView.getChildCount(); i++) {
			View view = mListView.getChildAt(i);

			// The tag is the ViewHolder set in getView, and mData is the last message bound to
			// that row, so the id match finds the row showing this message right now.
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			if (viewHolder != null && viewHolder.mData.id.equals(data.id)) {
				// Passing the existing row view refills it in place without invalidating the whole
				// list; rows that are off screen are skipped, because the ListView binds them
				// again when they scroll into view.
				getView(index, view, mListView);
				return;
			}
		}
	}

	/**
	 * 适配
	 * @param i listView 第几项
	 * @param view 现在的view
	 * @param viewGroup listView
	 * @return 新的view
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		final IMMessage data = getItem(i);
		int newsType = data.newsType;
		ViewHolder viewHolder;

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);

		if (view == null) {
			// A new holder is built only for a newly inflated row; recycled rows reuse theirs
			// through the tag.
			view = layoutInflater.inflate(R.layout.layout_im_message_item, null);

			//初始化
			viewHolder = new ViewHolder();
			viewHolder.mMeContent = view.findViewById(R.id.item_message_response_content_me_tv);
			viewHolder.mMePhoto = view.findViewById(R.id.item_message_response_photo_me_rpv);

			viewHolder.mMeLayout = view.findViewById(R.id.item_message_me_ll);
			viewHolder.mMeIcon = view.findViewById(R.id.item_message_me_icon_iv);

			viewHolder.mMeVoiceText = view.findViewById(R.id.item_message_response_content_me_voice_tv);
			viewHolder.mTime = view.findViewById(R.id.item_message_response_time_me_tv);

			viewHolder.mOtherLayout = view.findViewById(R.id.item_message_other_rl);
			viewHolder.mOtherPhoto = view.findViewById(R.id.item_message_response_photo_other_rpv);
			viewHolder.mOtherContent = view.findViewById(R.id.item_message_response_content_other_tv);
			viewHolder.mOtherVoiceText = view.findViewById(R.id.item_message_response_content_other_voice_tv);
			viewHolder.mOtherIcon = view.findViewById(R.id.item_message_other_icon_iv);

			viewHolder.mSelfContentLayout = view.findViewById(R.id.item_message_content_rl);
			viewHolder.mOtherContentLayout = view.findViewById(R.id.item_message_content_rl_o);

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		data.doContent();
		final String messageAlert = data.messageAlert == null ? "" : data.messageAlert;

		// Types 0 and 3, and the other user's type, are drawn on the incoming side; any other
		// value, including the user's own type, goes to the outgoing side. For example, if
		// mOther.getType() is 2, newsType 2 shows on the incoming side and newsType 1 on the
		// outgoing side.
		if (newsType == 0 || newsType == mOther.getType() || newsType == 3) {
			// Every view of the row is reset, because a recycled row may last have shown an image,
			// a voice message or the other side.
			viewHolder.mMeLayout.setVisibility(View.GONE);
			viewHolder.mOtherIcon.setVisibility(View.GONE);
			viewHolder.mOtherLayout.setVisibility(View.VISIBLE);
			viewHolder.mOtherVoiceText.setVisibility(View.GONE);
			viewHolder.mOtherContent.setTextColor(Color.WHITE);
			viewHolder.mOtherContent.setText(messageAlert);
			viewHolder.mSelfContentLayout.setVisibility(View.GONE);
			viewHolder.mOtherContentLayout.setVisibility(View.VISIBLE);

			String tag = messageAlert;
			// The marker only reaches the screen through setLink on incoming text rows; for
			// example, subDataType 2 with text "X" shows "X\t>>>".
			if (data.subDataType >= 1 && data.subDataType <= 9) {
				tag = tag + "\t>>>";
			}

			if (newsType == mOther.getType()) {
				//普通对话
				int headPicture = ImUserUtils.getDefaultHeadPicture(mOther.getGender());
				ImImageUtils.load(viewHolder.mOtherPhoto, headPicture, mOther.getHeadUrl());
				viewHolder.mOtherContent.setBackgroundResource(R.drawable.im_selector_message_other_bg);
			} else {
				//系统提示消息或者健康助手消息
				viewHolder.mOtherContent.setBackgroundResource(R.drawable.im_selector_message_advice_bg);
				// newsType 0 or 3 lands here, with a fixed drawable instead of a downloaded
				// avatar.
				viewHolder.mOtherPhoto.setImageResource(R.drawable.im_doctor_dfth);
			}

			if (data.dataType == 2) {
				int status = VoiceDisplayUtil.displayVoice(data, this);
				setVoiceStatus(Color.BLACK, status, data, viewHolder.mOtherContent, viewHolder.mOtherVoiceText);

				// SUCCESS means the voice file is local, so playVoice runs and the status is
				// shown again.
				if (VoiceView.SUCCESS == status) {
					status = VoiceDisplayUtil.playVoice(false, data, this);
					setVoiceStatus(Color.BLACK, status, data, viewHolder.mOtherContent, viewHolder.mOtherVoiceText);
				}
			} else if (data.dataType == 1) {
				// An image message hides the bubble and shows the picture itself, which opens full
				// screen when tapped.
				viewHolder.mOtherContentLayout.setVisibility(View.GONE);
				viewHolder.mOtherIcon.setVisibility(View.VISIBLE);
				ImImageUtils.load(viewHolder.mOtherIcon, data.fileHttpUrl);

				viewHolder.mOtherIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						link(data);
					}
				});
			} else {
				//设置电话号码
				setLink(viewHolder.mOtherContent, tag);

			}
		} else {

			viewHolder.mMeContent.setTextColor(Color.WHITE);
			viewHolder.mMeLayout.setVisibility(View.VISIBLE);
			viewHolder.mOtherLayout.setVisibility(View.GONE);
			viewHolder.mMeIcon.setVisibility(View.GONE);
			viewHolder.mMeVoiceText.setVisibility(View.GONE);
			viewHolder.mSelfContentLayout.setVisibility(View.VISIBLE);

			// Outgoing text rows keep this plain text: they get no tel link and no ">>>" marker.
			viewHolder.mMeContent.setText(messageAlert);

			//设置自己的头像
			int headPicture = ImUserUtils.getDefaultHeadPicture(mSelf.getGender());
			ImImageUtils.load(viewHolder.mMePhoto, headPicture, mSelf.getHeadUrl());

			if (data.dataType == 2) {
				int status = VoiceDisplayUtil.displayVoice(data, this);
				setVoiceStatus(Color.WHITE, status, data, viewHolder.mMeContent, viewHolder.mMeVoiceText);

				if (VoiceView.SUCCESS == status) {
					status = VoiceDisplayUtil.playVoice(false, data, this);
					setVoiceStatus(Color.WHITE, status, data, viewHolder.mMeContent, viewHolder.mMeVoiceText);
				}
			} else if (data.dataType == 1) {
				viewHolder.mSelfContentLayout.setVisibility(View.GONE);
				viewHolder.mMeIcon.setVisibility(View.VISIBLE);
				ImImageUtils.load(viewHolder.mMeIcon, data.fileHttpUrl);

				viewHolder.mMeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						link(data);
					}
				});
			}
		}

		//设置时间显示
		if (TimeUtils.getDayTime(System.currentTimeMillis()) == TimeUtils.getDayTime(data.saveTime)) {
			// When TimeUtils.getDayTime gives the same value for now and for saveTime, only hour
			// and minute are shown, such as "09:05"; otherwise the pattern also puts the year,
			// month and day in front.
			viewHolder.mTime.setText(ImTimeUtils.getStrTimeByLong(data.saveTime, "HH:mm"));
		} else {
			viewHolder.mTime.setText(ImTimeUtils.getStrTimeByLong(data.saveTime, "yyyy/MM/dd  HH:mm"));
		}

		// A final copy lets the click listeners below reach this row's views. Every listener is
		// set again on each bind, so it captures the current message and not the one the recycled
		// row showed before.
		final ViewHolder holder = viewHolder;

		// Tapping an outgoing voice bubble calls displayVoice with true and then the two-argument
		// playVoice; tapping any other outgoing bubble does nothing.
		viewHolder.mMeContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.dataType == 2) {

					int status = VoiceDisplayUtil.displayVoice(true, data, ImMessageAdapter.this);
					setVoiceStatus(Color.WHITE, status, data, holder.mMeContent, holder.mMeVoiceText);

					if (VoiceView.SUCCESS == status) {
						status = VoiceDisplayUtil.playVoice(data, ImMessageAdapter.this);
						setVoiceStatus(Color.WHITE, status, data, holder.mMeContent, holder.mMeVoiceText);
					}
				}
			}
		});

		viewHolder.mOtherContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.dataType == 2) {

					int status = VoiceDisplayUtil.displayVoice(true, data, ImMessageAdapter.this);
					setVoiceStatus(Color.BLACK, status, data, holder.mOtherContent, holder.mOtherVoiceText);

					if (VoiceView.SUCCESS == status) {
						status = VoiceDisplayUtil.playVoice(data, ImMessageAdapter.this);
						setVoiceStatus(Color.BLACK, status, data, holder.mOtherContent, holder.mOtherVoiceText);
					}
				} else{
					link(data);
				}
			}
		});

		viewHolder.mMePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.toDoctor(mSelf);
			}
		});

		viewHolder.mOtherPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.toPatient(mOther);
			}
		});

		// Set last so that onComplete can match this row to its message by id.
		viewHolder.mData = data;
		return view;
	}

	/**
	 * 设置语音的显示方式
	 * @param color text颜色
	 * @param status 状况
	 * @param data 信息
	 * @param textView textView
	 * @param voiceTextView 语音时长
	 */
	private void setVoiceStatus(int color, int status, IMMessage data, TextView textView, TextView voiceTextView) {
		// Transparent text hides the label; codes without a branch here leave the
		// views as they were.
		if (status == VoiceView.NORMAL) {
			textView.setText(R.string.im_s_voice_downloading);
			textView.setTextColor(Color.TRANSPARENT);
		} else if (status == VoiceView.DOWNLOADING) {
			//语音未下载
			textView.setText(R.string.im_s_voice_downloading);
			textView.setTextColor(color);
		} else if (status == VoiceView.SUCCESS) {
			//语音
			textView.setText(R.string.im_s_voice_downloading);
			textView.setTextColor(Color.TRANSPARENT);
			// The duration view is made visible only in this branch; each bind hides it first, so
			// only rows whose voice file is local show a length.
			File file = VoiceDisplayUtil.getFileByVoiceUrl(data.senderId, data.id);

			voiceTextView.setVisibility(View.VISIBLE);
			// The number shown is what VoiceUtils.getVoiceLength derives from the file's byte
			// length, formatted into im_s_voice_second.
			voiceTextView.setText(mContext.getResources().getString(R.string.im_s_voice_second, VoiceUtils.getVoiceLength(file.length()) + ""));
		} else if (status == VoiceView.PLAYING) {
			//播放
			textView.setText(R.string.im_s_voice_playing);
			textView.setTextColor(color);
		} else if (status == VoiceView.FAILED) {
			//下载失败
			textView.setText(R.string.im_s_voice_download_failed);
			textView.setTextColor(color);
		}
	}

	/**
	 * Turns the first "400" and the next seven characters into a tel: link if MathUtils.isNumber
	 * accepts those ten characters. For example, "call 4001234567 now" gives index 5, tel
	 * "4001234567" and a span from 5 to 15.
	 */
	private void setLink(TextView textView, String linkText) {
		if (linkText.contains("400")) {
			try {
				//取出电话号码
				int index = linkText.indexOf("400");
				// If fewer than ten characters remain after "400", substring throws and the catch
				// below shows the plain text.
				String tel = linkText.substring(index, index + 10);
				if (!MathUtils.isNumber(tel)) throw new Exception();

				//存放spannable
				SpannableString spannableString = new SpannableString(linkText);
				URLSpan urlSpan = new URLSpan("tel:" + tel);
				spannableString.setSpan(urlSpan, index, index + 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.setText(spannableString);
				// Without this movement method, taps on the URLSpan would not open the tel: link.
				textView.setMovementMethod(LinkMovementMethod.getInstance());

			} catch (Exception e) {
				textView.setText(String.valueOf(linkText));
			}
		} else {
			textView.setText(String.valueOf(linkText));
		}
	}

	private void link(IMMessage data) {
		// Requires message as well as data, so an image message with a null message field does not
		// open.
		if (data == null || data.message == null) return;

		// The "url" extra is the key that PhotoViewActivity reads in onCreate.
		if (data.dataType == 1) {

			//跳转图片
			Intent intent = new Intent();
			intent.putExtra("url", data.fileHttpUrl);
			intent.setClass(mContext, PhotoViewActivity.class);
			mContext.startActivity(intent);
		}

		// This check runs independently of the image check above. The eid and mid come from the
		// message's data map and are passed to the listener along with the other user.
		if (data.subDataType == 2) {
			ImECGResultMessage message = new ImECGResultMessage();
			message.eid = data.message.data.get("eid");
			message.mid = data.message.data.get("mid");
			mListener.toECG(mOther, message);
		}
	}

	/**
	 * Holds the views of both sides, so a recycled row can switch sides by changing visibility
	 * alone.
	 */
	private class ViewHolder {
		TextView mMeContent;
		ImageView mMePhoto;

		TextView mTime;
		View mMeLayout;

		View mOtherLayout;
		TextView mOtherContent;
		ImageView mOtherPhoto;

		TextView mMeVoiceText;
		TextView mOtherVoiceText;

		ImageView mMeIcon;
		ImageView mOtherIcon;

		View mSelfContentLayout;
		View mOtherContentLayout;

		IMMessage mData;
	}
}
