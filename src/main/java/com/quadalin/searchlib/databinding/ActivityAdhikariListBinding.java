/*
 * Holds typed references to the views of the activity_adhikari_list layout so callers can reach
 * them without their own lookups. Either inflate overload inflates that layout and hands the
 * result to bind. bind finds each required child by id, wraps the nested loading section in a
 * LoadingStateBinding, and builds the instance only when every view is present. The first missing
 * view stops the lookup and raises a NullPointerException naming its resource. All fields are
 * final, so a binding stays tied to the one view tree it was built from.
 */
package com.quadalin.searchlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quadalin.searchlib.R;

public final class ActivityAdhikariListBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * A nested binding for the included loading section rather than a raw view, so its own views are
   * reached through it, for example loadingView.progressBar.
   */
  @NonNull
  public final LoadingStateBinding loadingView;

  @NonNull
  public final RecyclerView recyclerAdhikariList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityAdhikariListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout backLayout,
      @NonNull AppCompatImageView imgBack, @NonNull LinearLayout llEmpty,
      @NonNull LoadingStateBinding loadingView, @NonNull RecyclerView recyclerAdhikariList,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backLayout = backLayout;
    this.imgBack = imgBack;
    this.llEmpty = llEmpty;
    this.loadingView = loadingView;
    this.recyclerAdhikariList = recyclerAdhikariList;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdhikariListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdhikariListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, yet a non-null parent still supplies layout
    // params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_adhikari_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdhikariListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backLayout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Looked up as a plain View because its type comes from the included layout.
      // LoadingStateBinding.bind then checks that view's children, can itself throw naming
      // error_msg or progress_bar, and casts the view to FrameLayout.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingStateBinding binding_loadingView = LoadingStateBinding.bind(loadingView);

      id = R.id.recyclerAdhikariList;
      RecyclerView recyclerAdhikariList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAdhikariList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, so bind
      // only suits the root of this layout.
      return new ActivityAdhikariListBinding((ConstraintLayout) rootView, appBar, backLayout,
          imgBack, llEmpty, binding_loadingView, recyclerAdhikariList, toolbar, tvToolbarTitle);
    }
    // id still holds the last id tried. For example, if imgBack is absent, the message ends in its
    // full resource name such as "package:id/imgBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
