package com.fenvevo.base.common.util;

import javax.inject.Inject;

/**
 * Handed to the troubleshooting screens for their web links.
 */
public class WebUtil {

    @Inject
    public WebUtil() {
    }
}
