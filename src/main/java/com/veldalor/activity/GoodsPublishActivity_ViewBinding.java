/*
 * Binds GoodsPublishActivity's form views to its fields, and sends clicks from seven views to its
 * single viewClick, which tells them apart by view id. The constructor looks every view up in
 * source and throws if one is missing or has the wrong type, so the layout must contain them all.
 * unbind nulls the fields and detaches the seven listeners; a second call throws.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.mytest.MyGridView;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;

public class GoodsPublishActivity_ViewBinding implements Unbinder {
  private GoodsPublishActivity target;
  /**
   * One reference per clickable view, kept only so unbind can remove its listener.
   */
  private View viewDeleteProduct;
  private View viewTextPublishProduct;
  private View viewTextSubmitProductinfo;
  private View viewImgStorearea;
  private View viewLlUnitPicker;
  private View viewLlCategoryPicker;
  private View viewLlStoreareaPicker;

  @UiThread
  public GoodsPublishActivity_ViewBinding(GoodsPublishActivity target) {
    // Looks the views up within the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPublishActivity_ViewBinding(final GoodsPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not of the given type, naming the
    // field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", MyGridView.class);
    target.mEditproductname = Utils.findRequiredViewAsType(source, R.id.edit_productname, "field 'mEditproductname'", ClearEditText.class);
    target.mEditproductcode = Utils.findRequiredViewAsType(source, R.id.edit_productcode, "field 'mEditproductcode'", ClearEditText.class);
    target.mEditnumber = Utils.findRequiredViewAsType(source, R.id.edit_productnumber, "field 'mEditnumber'", ClearEditText.class);
    target.mEditnumberadd = Utils.findRequiredViewAsType(source, R.id.edit_productnumadd, "field 'mEditnumberadd'", ClearEditText.class);
    target.mEditproductunit = Utils.findRequiredViewAsType(source, R.id.edit_productunit, "field 'mEditproductunit'", ClearEditText.class);
    target.mEditstorearea = Utils.findRequiredViewAsType(source, R.id.edit_storearea, "field 'mEditstorearea'", ClearEditText.class);
    target.mEditcostprice = Utils.findRequiredViewAsType(source, R.id.edittxt_costprice, "field 'mEditcostprice'", ClearEditText.class);
    target.mEditprice = Utils.findRequiredViewAsType(source, R.id.edittxt_price, "field 'mEditprice'", ClearEditText.class);
    target.mEditproductinfo = Utils.findRequiredViewAsType(source, R.id.edit_productinfo, "field 'mEditproductinfo'", ClearEditText.class);
    target.mEditspecifications = Utils.findRequiredViewAsType(source, R.id.edit_specifications, "field 'mEditspecifications'", ClearEditText.class);
    target.submitlayout = Utils.findRequiredViewAsType(source, R.id.submit_productinfo, "field 'submitlayout'", LinearLayout.class);
    target.mtext_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'mtext_delete'", TextView.class);
    // The delete view is both a field and a click source, so it is found once, cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.delete_product, "field 'deletelayout' and method 'viewClick'");
    target.deletelayout = Utils.castView(view, R.id.delete_product, "field 'deletelayout'", LinearLayout.class);
    viewDeleteProduct = view;
    // Debounced: a click that comes right after a handled one is ignored, so one tap cannot delete
    // or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The publish text is bound the same way and also forwards to viewClick.
    view = Utils.findRequiredView(source, R.id.text_publish_product, "field 'mtext_publish' and method 'viewClick'");
    target.mtext_publish = Utils.castView(view, R.id.text_publish_product, "field 'mtext_publish'", TextView.class);
    viewTextPublishProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The publish layout is only bound as a field; it gets no listener.
    target.publishlayout = Utils.findRequiredViewAsType(source, R.id.ll_publish_product, "field 'publishlayout'", LinearLayout.class);
    // The category picker row opens the picking through viewClick.
    view = Utils.findRequiredView(source, R.id.ll_category_picker, "field 'layout_category_picker' and method 'viewClick'");
    target.layout_category_picker = Utils.castView(view, R.id.ll_category_picker, "field 'layout_category_picker'", LinearLayout.class);
    viewLlCategoryPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mEditaddcategory = Utils.findRequiredViewAsType(source, R.id.txt_add_category, "field 'mEditaddcategory'", ClearEditText.class);
    // The store-area image is bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.img_storearea, "field 'mAddstoreareaimg' and method 'viewClick'");
    target.mAddstoreareaimg = Utils.castView(view, R.id.img_storearea, "field 'mAddstoreareaimg'", ImageView.class);
    viewImgStorearea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mtext_ordernum = Utils.findRequiredViewAsType(source, R.id.text_productordernumber, "field 'mtext_ordernum'", TextView.class);
    // The submit text also forwards to viewClick; the activity decides by id whether this
    // publishes or submits.
    view = Utils.findRequiredView(source, R.id.text_submit_productinfo, "field 'mtext_submit' and method 'viewClick'");
    target.mtext_submit = Utils.castView(view, R.id.text_submit_productinfo, "field 'mtext_submit'", TextView.class);
    viewTextSubmitProductinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The unit picker has no field on the activity; only its click is bound, so the view is kept
    // here alone.
    view = Utils.findRequiredView(source, R.id.ll_unit_picker, "method 'viewClick'");
    viewLlUnitPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The store-area picker is likewise bound for its click only.
    view = Utils.findRequiredView(source, R.id.ll_storearea_picker, "method 'viewClick'");
    viewLlStoreareaPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPublishActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout.
    target.mToolBar = null;
    target.noScrollgridview = null;
    target.mEditproductname = null;
    target.mEditproductcode = null;
    target.mEditnumber = null;
    target.mEditnumberadd = null;
    target.mEditproductunit = null;
    target.mEditstorearea = null;
    target.mEditcostprice = null;
    target.mEditprice = null;
    target.mEditproductinfo = null;
    target.mEditspecifications = null;
    target.submitlayout = null;
    target.mtext_delete = null;
    target.deletelayout = null;
    target.mtext_publish = null;
    target.publishlayout = null;
    target.layout_category_picker = null;
    target.mEditaddcategory = null;
    target.mAddstoreareaimg = null;
    target.mtext_ordernum = null;
    target.mtext_submit = null;

    // Detaching each listener removes its reference to the activity.
    viewDeleteProduct.setOnClickListener(null);
    viewDeleteProduct = null;
    viewTextPublishProduct.setOnClickListener(null);
    viewTextPublishProduct = null;
    viewTextSubmitProductinfo.setOnClickListener(null);
    viewTextSubmitProductinfo = null;
    viewImgStorearea.setOnClickListener(null);
    viewImgStorearea = null;
    viewLlUnitPicker.setOnClickListener(null);
    viewLlUnitPicker = null;
    viewLlCategoryPicker.setOnClickListener(null);
    viewLlCategoryPicker = null;
    viewLlStoreareaPicker.setOnClickListener(null);
    viewLlStoreareaPicker = null;
  }
}
