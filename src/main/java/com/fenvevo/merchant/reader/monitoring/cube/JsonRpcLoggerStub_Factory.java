/*
 * Dagger factory for JsonRpcLoggerStub, which needs no dependencies: create() returns one shared
 * factory from the lazily initialised holder, while each get() still constructs a fresh stub
 * through newInstance.
 */
package com.fenvevo.merchant.reader.monitoring.cube;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JsonRpcLoggerStub_Factory implements Factory<JsonRpcLoggerStub> {
  @Override
  public JsonRpcLoggerStub get() {
    return newInstance();
  }

  public static JsonRpcLoggerStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonRpcLoggerStub newInstance() {
    return new JsonRpcLoggerStub();
  }

  public static final class InstanceHolder {
    private static final JsonRpcLoggerStub_Factory INSTANCE = new JsonRpcLoggerStub_Factory();

    private InstanceHolder() {
    }
  }
}
