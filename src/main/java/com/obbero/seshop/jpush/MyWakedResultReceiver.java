/*
 * Inherits all behavior from JPush's WakedResultReceiver, overriding nothing.
 */
package com.obbero.seshop.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver{
}
