/*
 * Connects the four clickable views of MedicalChannelActivity's layout to its OnClick method, and
 * later detaches them. Each view is looked up by id in the given root and kept in a field. It is
 * given a debouncing listener that passes the tapped view to target.OnClick, so one method serves
 * all four buttons. unbind clears the listeners and every reference, so the activity can be
 * released.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class MedicalChannelActivity_ViewBinding implements Unbinder {
  private MedicalChannelActivity target;

  private View viewBackBtn;

  private View viewPatientInfoBtn;

  private View viewOnlineReservationBtn;

  private View viewPhoneReservationBtn;

  public MedicalChannelActivity_ViewBinding(MedicalChannelActivity target) {
    // The activity's decor view is the search root, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalChannelActivity_ViewBinding(final MedicalChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_patient_info_btn, "method 'OnClick'");
    viewPatientInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_reservation_btn, "method 'OnClick'");
    viewOnlineReservationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_reservation_btn, "method 'OnClick'");
    viewPhoneReservationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of dereferencing the fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPatientInfoBtn.setOnClickListener(null);
    viewPatientInfoBtn = null;
    viewOnlineReservationBtn.setOnClickListener(null);
    viewOnlineReservationBtn = null;
    viewPhoneReservationBtn.setOnClickListener(null);
    viewPhoneReservationBtn = null;
  }
}
