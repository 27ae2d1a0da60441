package com.sytavio.carrier.common.constant;

/**
 * Codes of the fields that failed the automatic review, as the server reads auto_audit_failed_reason.
 */
public class AutoReviewFailReason {
    public enum VehicleBasicInfo {
        CAR_NUM(1), OWNER(2), REG_DATE(3), DRIVING_LICENSE_ISSUE_DATE(4);

        private final int value;

        VehicleBasicInfo(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
