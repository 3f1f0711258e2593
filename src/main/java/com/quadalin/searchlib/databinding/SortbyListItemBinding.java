/*
 * Binds the sortby_list_item layout to typed fields. Inflate builds the view tree and hands it to
 * bind, which looks up the required text view and fails fast if it is absent. The root
 * LinearLayout is exposed both as getRoot and as linearSpinner, because the layout root is itself
 * that container.
 */
package com.quadalin.searchlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalin.searchlib.R;

public final class SortbyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearSpinner;

  @NonNull
  public final TextView txtItem;

  private SortbyListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearSpinner,
      @NonNull TextView txtItem) {
    this.rootView = rootView;
    this.linearSpinner = linearSpinner;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortbyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached, and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortbyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root view rather than the parent;
    // attaching to a null parent fails.
    View root = inflater.inflate(R.layout.sortby_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortbyListItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout linearSpinner = (LinearLayout) rootView;

    int id = R.id.txtItem;
    TextView txtItem = ViewBindings.findChildViewById(rootView, id);
    if (txtItem == null) {
      // Turns the numeric ID into its resource name so the error names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SortbyListItemBinding((LinearLayout) rootView, linearSpinner, txtItem);
  }
}
