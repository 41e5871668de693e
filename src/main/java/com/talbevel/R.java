package com.talbevel;

public final class R {
  private R() {}
}
