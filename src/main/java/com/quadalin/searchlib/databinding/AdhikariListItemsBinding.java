/*
 * Maps the views of one adhikari_list_items row to typed fields: a shop image and text views for
 * the name, address, distance, call and direction. inflate creates the row, optionally adds it to
 * a parent, and then calls bind. bind collects all eight children by id before constructing the
 * immutable binding. Lookups run in a fixed order, and the first absent view ends the process with
 * a NullPointerException carrying its resource name.
 */
package com.quadalin.searchlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalin.searchlib.R;

public final class AdhikariListItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout distinct from rootView, since bind finds it by id among the root's
   * children rather than reusing the root.
   */
  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatImageView imgShop;

  /**
   * Typed only as View, so callers get no layout-specific methods on it.
   */
  @NonNull
  public final View space1;

  @NonNull
  public final AppCompatTextView txtAddress;

  @NonNull
  public final AppCompatTextView txtAdhikariShopName;

  @NonNull
  public final AppCompatTextView txtCallAdhikari;

  @NonNull
  public final AppCompatTextView txtDirection;

  @NonNull
  public final AppCompatTextView txtDistance;

  private AdhikariListItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMain, @NonNull AppCompatImageView imgShop,
      @NonNull View space1, @NonNull AppCompatTextView txtAddress,
      @NonNull AppCompatTextView txtAdhikariShopName, @NonNull AppCompatTextView txtCallAdhikari,
      @NonNull AppCompatTextView txtDirection, @NonNull AppCompatTextView txtDistance) {
    this.rootView = rootView;
    this.constraintMain = constraintMain;
    this.imgShop = imgShop;
    this.space1 = space1;
    this.txtAddress = txtAddress;
    this.txtAdhikariShopName = txtAdhikariShopName;
    this.txtCallAdhikari = txtCallAdhikari;
    this.txtDirection = txtDirection;
    this.txtDistance = txtDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdhikariListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the row gets the parent's layout params but is not
   * added, which leaves insertion to the caller.
   */
  @NonNull
  public static AdhikariListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adhikari_list_items, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdhikariListItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.constraintMain;
      // findChildViewById searches the root's children, not the root itself, so this id must
      // belong to a nested view.
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.imgShop;
      AppCompatImageView imgShop = ViewBindings.findChildViewById(rootView, id);
      if (imgShop == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      AppCompatTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtAdhikariShopName;
      AppCompatTextView txtAdhikariShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtAdhikariShopName == null) {
        break missingId;
      }

      id = R.id.txtCallAdhikari;
      AppCompatTextView txtCallAdhikari = ViewBindings.findChildViewById(rootView, id);
      if (txtCallAdhikari == null) {
        break missingId;
      }

      id = R.id.txtDirection;
      AppCompatTextView txtDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtDirection == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      AppCompatTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the cast requires the row root to be a
      // ConstraintLayout.
      return new AdhikariListItemsBinding((ConstraintLayout) rootView, constraintMain, imgShop,
          space1, txtAddress, txtAdhikariShopName, txtCallAdhikari, txtDirection, txtDistance);
    }
    // For example, if txtDirection is the first absent view, id still equals R.id.txtDirection and
    // the message reads "Missing required view with ID: package:id/txtDirection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
