/*
 * Stateless no-argument function singleton that switches MainActivity to its home tab and returns
 * null.
 */
package com.alvevo.wedding.home.ui;

import kotlin.jvm.functions.Function0;

public final class MainActivityInvoker implements Function0 {
   public static final MainActivityInvoker INSTANCE = new MainActivityInvoker();

   private MainActivityInvoker() {
   }

   @Override
   public final Object invoke() {
      MainActivity.showHomeTab();
      return null;
   }
}
