/*
 * Passes target and source to the base title binding, then binds DebugActivity's edit_text into
 * mEditText. findRequiredViewAsType fails with the quoted field name if the view is missing or is
 * not an EditText.
 */
package com.sytavio.carrier.components.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;

public class DebugActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private DebugActivity target;

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    }
}
