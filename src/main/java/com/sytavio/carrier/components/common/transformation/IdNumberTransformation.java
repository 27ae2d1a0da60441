package com.sytavio.carrier.components.common.transformation;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of an ID, plate, VIN or policy number in upper case, as they are printed.
 */
public class IdNumberTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
