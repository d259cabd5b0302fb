package com.velvorix.alipaylib;

public final class R {
  private R() {}
}
