package com.fenvevo.print.stub;

public final class R {
  private R() {
  }
}
