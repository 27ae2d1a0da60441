package com.sytavio.carrier;

/**
 * The view ids ModifyPasswordActivity looks up through findCachedView, under the names its
 * (Kotlin-converted) code uses.
 */
public final class IdHolder {
    private IdHolder() {
    }

    public static final class ViewIds {
        public static final int old_pwd = R.id.old_pwd;
        public static final int new_pwd = R.id.new_pwd;
        public static final int confirm_new_pwd = R.id.confirm_new_pwd;
        public static final int submit = R.id.submit;

        private ViewIds() {
        }
    }
}
