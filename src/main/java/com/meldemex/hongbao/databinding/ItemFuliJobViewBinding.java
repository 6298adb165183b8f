/*
 * Gives typed access to the four views of the item_fuli_job_view layout: a title, a subtitle, an
 * action button and a done button. inflate builds the ConstraintLayout tree and bind resolves each
 * id in declaration order, constructing the binding only when none is missing.
 */
package com.meldemex.hongbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.duanju.widget.TextViewBold;
import com.meldemex.hongbao.R;

public final class ItemFuliJobViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewBold itemFuliJobActionButton;

  @NonNull
  public final TextViewBold itemFuliJobDoneButton;

  @NonNull
  public final TextView itemFuliJobSubtitle;

  @NonNull
  public final TextViewBold itemFuliJobTitle;

  /**
   * Private; bind calls it only with views it has already found, so these fields are never null.
   */
  private ItemFuliJobViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewBold itemFuliJobActionButton,
      @NonNull TextViewBold itemFuliJobDoneButton, @NonNull TextView itemFuliJobSubtitle,
      @NonNull TextViewBold itemFuliJobTitle) {
    this.rootView = rootView;
    this.itemFuliJobActionButton = itemFuliJobActionButton;
    this.itemFuliJobDoneButton = itemFuliJobDoneButton;
    this.itemFuliJobSubtitle = itemFuliJobSubtitle;
    this.itemFuliJobTitle = itemFuliJobTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with parent null and attachToParent false, leaving the caller to place the returned
   * root.
   */
  @NonNull
  public static ItemFuliJobViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuliJobViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the caller asks, so root is always this layout's
    // ConstraintLayout and parent only shapes its layout params.
    View root = inflater.inflate(R.layout.item_fuli_job_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three TextViewBold lookups need views of that class or a subclass under their ids; a view
   * of another type fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static ItemFuliJobViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_fuli_job_actionButton;
      TextViewBold itemFuliJobActionButton = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobActionButton == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_doneButton;
      TextViewBold itemFuliJobDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobDoneButton == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_subtitle;
      TextView itemFuliJobSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobSubtitle == null) {
        break missingId;
      }

      id = R.id.item_fuli_job_title;
      TextViewBold itemFuliJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFuliJobTitle == null) {
        break missingId;
      }

      return new ItemFuliJobViewBinding((ConstraintLayout) rootView, itemFuliJobActionButton,
          itemFuliJobDoneButton, itemFuliJobSubtitle, itemFuliJobTitle);
    }
    // If both buttons are missing, id stops at R.id.item_fuli_job_actionButton, the first one
    // checked, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
