/*
 * Carries one log message with a map of string tags. The constants supply tag keys, the true and
 * false tag values, and a message text. The map is kept as given and returned by getTags.
 */
package com.fenvevo.reader.core.model;

import java.util.Map;

public class ObservabilityReaderCoreLogEvent {
  public static final String LOG_BT_STATUS = "bt_status";
  public static final String LOG_BT_CYCLE = "bt_cycle";
  public static final String LOG_SUCCESS = "success";
  public static final String LOG_VALUE_TRUE = "true";
  public static final String LOG_VALUE_FALSE = "false";
  /**
   * A message text, not a tag key like the constants above.
   */
  public static final String MESSAGE_BT_CYCLE = "BtCycle";

  private final String mMessage;
  private final Map<String, String> mTags;

  public ObservabilityReaderCoreLogEvent(String message, Map<String, String> tags) {
    mMessage = message;
    mTags = tags;
  }

  public String getMessage() {
    return mMessage;
  }

  public Map<String, String> getTags() {
    return mTags;
  }
}
