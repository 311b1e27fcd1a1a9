/*
 * Single-method listener interface; implementers supply the no-argument method a.
 */
package com.webank.record;

public interface WbRecordFinishListener {
  void a();
}
