/*
 * Dagger factory for FirebaseWrapperStub. create returns one shared factory from the lazily
 * initialised holder class, while get and newInstance construct a new stub on every call.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.Factory;

public final class FirebaseWrapperStub_Factory implements Factory<FirebaseWrapperStub> {
  @Override
  public FirebaseWrapperStub get() {
    return newInstance();
  }

  public static FirebaseWrapperStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseWrapperStub newInstance() {
    return new FirebaseWrapperStub();
  }

  public static final class InstanceHolder {
    private static final FirebaseWrapperStub_Factory INSTANCE = new FirebaseWrapperStub_Factory();

    private InstanceHolder() {
    }
  }
}
