/*
 * Serializable animation description holding a type string and a list of option strings. The
 * public fields are also exposed by getters, and toString renders both for logging.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;

import java.io.Serializable;
import java.util.List;

public class Animation implements Serializable {

    public List<String> mOptions;
    public String mType;

    public List<String> getOptions() {
        return mOptions;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return ToStringAppender.join(LogMessageBuilder.start("Animation{type='"), mType, '\'', ", options=")
                .append(mOptions)
                .append('}').toString();
    }
}
