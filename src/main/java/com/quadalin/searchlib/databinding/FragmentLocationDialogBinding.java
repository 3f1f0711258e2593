/*
 * Gives typed access to the fragment_location_dialog layout. It holds a pin code input inside a
 * TextInputLayout, location image and text views, a title and a divider. inflate builds the layout
 * and delegates to bind, which resolves all eight views by id in a fixed order and returns a
 * binding only when none is missing. Otherwise bind throws a NullPointerException carrying the
 * resource name of the first id not found. Fields are final, so a binding stays tied to the one
 * view tree it was made from.
 */
package com.quadalin.searchlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalin.searchlib.R;

public final class FragmentLocationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of the resource id cl_milestone_achieve, and error
   * messages show the resource id form.
   */
  @NonNull
  public final ConstraintLayout clMilestoneAchieve;

  @NonNull
  public final View divider1;

  /**
   * The editable pin code field; its wrapper tilPinCode is bound separately.
   */
  @NonNull
  public final TextInputEditText edPinCode;

  @NonNull
  public final AppCompatImageView imgLocation;

  /**
   * Declared as AppCompatTextView, so text-view methods apply to it, not image-view ones.
   */
  @NonNull
  public final AppCompatTextView imgUserLocation;

  @NonNull
  public final TextInputLayout tilPinCode;

  @NonNull
  public final TextView txtShareLocation;

  @NonNull
  public final TextView txtTitle;

  private FragmentLocationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMilestoneAchieve, @NonNull View divider1,
      @NonNull TextInputEditText edPinCode, @NonNull AppCompatImageView imgLocation,
      @NonNull AppCompatTextView imgUserLocation, @NonNull TextInputLayout tilPinCode,
      @NonNull TextView txtShareLocation, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clMilestoneAchieve = clMilestoneAchieve;
    this.divider1 = divider1;
    this.edPinCode = edPinCode;
    this.imgLocation = imgLocation;
    this.imgUserLocation = imgUserLocation;
    this.tilPinCode = tilPinCode;
    this.txtShareLocation = txtShareLocation;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree without parent layout params, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent is used only for layout params, and the
    // attach step follows.
    View root = inflater.inflate(R.layout.fragment_location_dialog, parent, false);
    // Requires a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The reported name follows the resource id, not the field: if this view is missing, the
      // message ends in ":id/cl_milestone_achieve", not clMilestoneAchieve.
      id = R.id.cl_milestone_achieve;
      ConstraintLayout clMilestoneAchieve = ViewBindings.findChildViewById(rootView, id);
      if (clMilestoneAchieve == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.edPinCode;
      TextInputEditText edPinCode = ViewBindings.findChildViewById(rootView, id);
      if (edPinCode == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      AppCompatImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.imgUserLocation;
      AppCompatTextView imgUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgUserLocation == null) {
        break missingId;
      }

      id = R.id.tilPinCode;
      TextInputLayout tilPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tilPinCode == null) {
        break missingId;
      }

      id = R.id.txtShareLocation;
      TextView txtShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLocation == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentLocationDialogBinding((ConstraintLayout) rootView, clMilestoneAchieve,
          divider1, edPinCode, imgLocation, imgUserLocation, tilPinCode, txtShareLocation,
          txtTitle);
    }
    // Reached only after a break, so id is the one that failed, and getResourceName turns that int
    // into a readable "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
