/*
 * Serializable holder of a field reference and a list of values, without accessors.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.List;

public class ToggleCondition implements Serializable {
    private String mFieldRef;
    private List<String> mValues;
}
