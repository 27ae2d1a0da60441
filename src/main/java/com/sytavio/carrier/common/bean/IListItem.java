package com.sytavio.carrier.common.bean;

import java.io.Serializable;

/**
 * An item of the select list: its shown name and whether it is marked.
 */
public interface IListItem extends Serializable {
    String getName();

    boolean isSelected();
}
