/*
 * Binds the layout_fuli_job_day layout, a ConstraintLayout holding three ImageViews, into final
 * fields. inflate creates the tree and passes its root to bind. bind constructs the binding only
 * once all three ids are found, and otherwise throws with the first missing one.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.hongbao.R;

public final class LayoutFuliJobDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemFuliJobDayLeader;

  @NonNull
  public final ImageView itemFuliJobDayTitle;

  @NonNull
  public final ImageView itemFuliJobDayTitleBg;

  /**
   * Private constructor; instances come only from bind, with every argument already checked
   * non-null.
   */
  private LayoutFuliJobDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemFuliJobDayLeader, @NonNull ImageView itemFuliJobDayTitle,
      @NonNull ImageView itemFuliJobDayTitleBg) {
    this.rootView = rootView;
    this.itemFuliJobDayLeader = itemFuliJobDayLeader;
    this.itemFuliJobDayTitle = itemFuliJobDayTitle;
    this.itemFuliJobDayTitleBg = itemFuliJobDayTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root comes back unattached and without
   * layout params from a parent.
   */
  @NonNull
  public static LayoutFuliJobDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuliJobDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_fuli_job_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must find an ImageView or a subclass; a view of another type under one of these
   * ids throws ClassCastException at the assignment.
   */
  @NonNull
  public static LayoutFuliJobDayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_fuli_job_day_leader;
      ImageView itemFuliJobDayLeader = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobDayLeader == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_day_title;
      ImageView itemFuliJobDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobDayTitle == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_day_title_bg;
      ImageView itemFuliJobDayTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobDayTitleBg == null) {
        break missingId;
      }

      return new LayoutFuliJobDayBinding((ConstraintLayout) rootView, itemFuliJobDayLeader,
          itemFuliJobDayTitle, itemFuliJobDayTitleBg);
    }
    // With item_fuli_job_day_title missing, the leader check passes, id stays at
    // R.id.item_fuli_job_day_title and the title background is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
