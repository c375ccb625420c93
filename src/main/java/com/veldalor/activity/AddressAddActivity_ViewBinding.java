/*
 * Binds the six view fields of AddressAddActivity by finding each view by id under a root view and
 * casting it to the field's type. unbind later sets those fields to null and detaches the target.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;

public class AddressAddActivity_ViewBinding implements Unbinder {

    private AddressAddActivity target;

    @UiThread
    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // Uses the window's decor view as the root, so every bound id must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws when the id is missing or has the wrong type, and its
        // message names the field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);

        target.mEditConsignee = Utils.findRequiredViewAsType(source, R.id.edittxt_consignee, "field 'mEditConsignee'", ClearEditText.class);

        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEditPhone'", ClearEditText.class);

        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);

        target.mEditAddr = Utils.findRequiredViewAsType(source, R.id.edittxt_add, "field 'mEditAddr'", ClearEditText.class);

        target.mcheckDefualt = Utils.findRequiredViewAsType(source, R.id.checkbox_is_defualt, "field 'mcheckDefualt'", CheckBox.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AddressAddActivity target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mEditConsignee = null;
        target.mEditPhone = null;
        target.mTxtAddress = null;
        target.mEditAddr = null;
        target.mcheckDefualt = null;
    }
}
